/*
 * Bottom sheet that edits a Background's rotation, offset and size with four seekbars that share
 * one TaggedDispatcher with code 7. It also shows the available icon shapes in a horizontal grid
 * through ShapePathAdapter, which reads shapeItems. background must be assigned before
 * onCreateView runs.
 */
package app.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.binding.SeekbarsRecyclerBindingBase
import app.image.IconShapePrefs
import app.util.IconShape
import com.facebook.ads.TaggedDispatcher
import com.galnerel.edit.studio.bean.Background

class ShapeEditSheet : BaseBottomSheet() {
    lateinit var binding: SeekbarsRecyclerBindingBase
    lateinit var background: Background
    val shapeItems = ArrayList<IconShape>()
    private val shapeAdapter = ShapePathAdapter(this)
    private val shapeNames = arrayListOf(
        "circle", "squircle", "ios_roundsq", "teardrop", "hexagon", "amber", "stamp",
        "octagon", "lemon", "hive", "round_pentagon", "round_rectangle", "heart", "star",
        "shape1", "shape2", "shape3", "shape4", "shape5", "shape6", "shape7", "shape8",
        "shape9", "shape10", "shape11", "shape12", "shape13", "shape14", "shape15"
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SeekbarsRecyclerBindingBase.inflate(inflater, container, false)
        val seekbarListener = TaggedDispatcher(this, 7)
        // Rotation is shifted by 180 so that negative angles map onto the seekbar; for example,
        // -45 gives 135.
        binding.firstSeekbar.binding.seekBar.progress = background.rotation.toInt() + 180
        // The offset is scaled by 100 and centred at 50, so dx values from -0.5 to 0.5 cover 0 to
        // 100 on the seekbar. For example, a dx of -0.2 gives 30.
        binding.secondSeekbar.binding.seekBar.progress = (background.offset.dx * 100 + 50f).toInt()
        binding.secondSeekbar.binding.seekBar.max = 100
        binding.thirdSeekbar.binding.seekBar.progress = (background.offset.dy * 100 + 50f).toInt()
        binding.thirdSeekbar.binding.seekBar.max = 100
        // Size is shown as a percentage; for example, 1.25 gives 125.
        binding.fourthSeekbar.binding.seekBar.progress = (background.size * 100).toInt()

        // All four seekbars report to the same dispatcher.
        binding.firstSeekbar.listener = seekbarListener
        binding.fourthSeekbar.listener = seekbarListener
        binding.secondSeekbar.listener = seekbarListener
        binding.thirdSeekbar.listener = seekbarListener

        // Names for which shapeForName returns null are skipped, so the grid holds only shapes
        // that resolve, kept in the order of shapeNames.
        for (shapeName in shapeNames) {
            IconShapePrefs.shapeForName(shapeName)?.let { shapeItems.add(it) }
        }

        binding.shapeRecycler.adapter = shapeAdapter
        // A horizontal GridLayoutManager with a span count of 2 lays the shapes out in two rows
        // that scroll sideways.
        binding.shapeRecycler.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        return binding.root
    }
}
