/*
 * Bottom sheet that edits one Decoration of the global icon settings, and also shows the list of
 * all decorations and a picker of decoration images. The caller must set global, decorations and
 * decoration before the view is created, because onCreateView reads them at once. onCreateView
 * builds a view model for "decoration" files and a horizontal decoration list whose select, remove
 * and move callbacks share the live decorations list, then calls setupViews. setupViews seeds
 * every control from the current decoration and writes each change straight back to it. The image
 * picker shows the built-in items followed by the view model's files and is refreshed whenever
 * those files change.
 */
package app.editor.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galnerel.edit.studio.bean.Decoration
import com.galnerel.edit.studio.bean.Global
import com.welrovan.oreo.R
import app.editor.binding.DecorationLayoutBinding
import app.icons.ui.ConfigActionLambda
import decoration.render.IconRenderer
import listener.ValueChangeListener

class DecorationConfigFragment : BaseBottomSheet() {
    lateinit var binding: DecorationLayoutBinding
    lateinit var global: Global
    lateinit var decorations: ArrayList<Decoration>
    lateinit var decoration: Decoration
    var iconPackManager: IconRenderer? = null

    /**
     * Built-in choices, always listed ahead of any files that the view model supplies.
     */
    val decorationItems = arrayListOf(
        OptionsItem("decoration01", R.drawable.decoration01),
        OptionsItem("decoration02", R.drawable.decoration02),
        OptionsItem("decoration03", R.drawable.decoration03),
        OptionsItem("decoration04", R.drawable.decoration04),
        OptionsItem("decoration05", R.drawable.decoration05),
        OptionsItem("decoration06", R.drawable.decoration06)
    )
    lateinit var decorationAdapter: DecorationImageAdapter
    lateinit var decorationListAdapter: DecorationAdapter
    lateinit var viewModel: IconFilesViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DecorationLayoutBinding.inflate(inflater, container, false)
        val viewModelFactory =
            ViewModelFactory(requireActivity().application, "decoration")
        viewModel =
            ViewModelProvider(this, viewModelFactory)[IconFilesViewModel::class.java]
        val recyclerView = binding.decorationRv
        val context = recyclerView.context
        // The adapter shows a copy of the list, while the select, remove and move callbacks
        // receive the original list that belongs to the config.
        val listAdapter = DecorationAdapter(
            this,
            context,
            ArrayList(decorations),
            DecorationSelectCallback(recyclerView, decorations, this),
            DecorationRemoveCallback(recyclerView, decorations, this)
        )
        decorationListAdapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = listAdapter
        ItemTouchHelper(ItemMoveCallback(listAdapter, decorations, this))
            .attachToRecyclerView(recyclerView)


        // setupViews creates decorationAdapter, which the observer below uses, so it must run
        // before the observer is registered.
        setupViews()
        viewModel.iconList.observe(viewLifecycleOwner) { icons ->
            decorationAdapter.submitList(decorationItems + icons)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view has no parent View yet, the behavior lookup is skipped.
        val parent = view.parent as? View ?: return
        BottomSheetBehavior.from(parent)
    }

    fun setupViews() {
        val shuffleOn = global.shuffle_decoration
        binding.randomDecoration.isChecked = shuffleOn
        binding.randomDecoration.setOnCheckedChangeListener { _, isChecked ->
            global.shuffle_decoration = isChecked
        }
        // One listener serves every seek bar; the changed view tells which value to update.
        val seekListener = { view: View, progress: Int ->
            when (view) {
                binding.angle -> {
                    // Progress is offset by 180: progress 90 gives rotation -90, and 180 gives 0.
                    decoration.rotation = (progress - 180).toFloat()
                }

                binding.scale -> {
                    // Progress 50 gives scale 1.0, 0 gives 0.5 and 150 gives 2.0.
                    decoration.scale = (progress + 50) / 100.0f
                }

                binding.opacity -> {
                    decoration.opacity = progress.toFloat()
                }

                binding.offsetX -> {
                    // Centered on 50: progress 75 gives dx 0.25 and 0 gives -0.5; dy below uses
                    // the same mapping.
                    decoration.offset.dx = ((progress - 50) / 100.0f)
                }

                binding.offsetY -> {
                    decoration.offset.dy = ((progress - 50) / 100.0f)
                }
            }
        }
        // Each starting progress reverses its mapping in seekListener, e.g. scale 1.0 becomes
        // progress 50 and dx -0.25 becomes 25; toInt truncates fractions. The ValueChangeListeners
        // are only assigned further down.
        binding.angle.binding.seekBar.progress = decoration.rotation.toInt() + 180
        binding.scale.binding.seekBar.progress =
            (decoration.scale * 100 - 50).toInt()
        binding.opacity.binding.seekBar.progress = decoration.opacity.toInt()
        binding.offsetX.binding.seekBar.progress =
            ((decoration.offset.dx * 100) + 50).toInt()
        binding.offsetY.binding.seekBar.progress =
            ((decoration.offset.dy * 100) + 50).toInt()
        val selectedTarget = decoration.target
        // target is a bit mask: bit 8 (value 256) drives this switch and bit 0 (value 1) the
        // background switch, so target 257 turns both on.
        val isAppIconOn = selectedTarget and (1 shl 8) > 0
        binding.overwriteLogo.isChecked = isAppIconOn
        binding.overwriteLogo.setOnCheckedChangeListener { _, isChecked ->
            val target = decoration.target
            // Only bit 8 is changed and the other bits are kept: unchecking with target 257 leaves
            // 1.
            decoration.target =
                if (isChecked) (target or (1 shl 8))
                else (target and (1 shl 8).inv())
        }
        // Bit 0 is read from the same snapshot; its listener rereads decoration.target so it keeps
        // any bit 8 change made since.
        val isBackgroundOn = selectedTarget and 1 > 0
        binding.overwriteBackground.isChecked = isBackgroundOn
        binding.overwriteBackground.setOnCheckedChangeListener { _, isChecked ->
            val target = decoration.target
            decoration.target =
                if (isChecked) (target or 1)
                else (target and 1.inv())
        }
        // Only displaymode 1 shows the switch on; any other stored value shows it off and becomes
        // 0 or 1 once toggled.
        val isOuterOn = decoration.displaymode == 1
        binding.adapterPlace.isChecked = isOuterOn
        binding.adapterPlace.setOnCheckedChangeListener { _, isChecked ->
            decoration.displaymode =
                if (isChecked) 1
                else 0
        }
        binding.angle.listener = ValueChangeListener { _, value -> seekListener(binding.angle, value) }
        binding.scale.listener = ValueChangeListener { _, value -> seekListener(binding.scale, value) }
        binding.opacity.listener = ValueChangeListener { _, value -> seekListener(binding.opacity, value) }
        binding.offsetX.listener = ValueChangeListener { _, value -> seekListener(binding.offsetX, value) }
        binding.offsetY.listener = ValueChangeListener { _, value -> seekListener(binding.offsetY, value) }
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rv.layoutManager = linearLayoutManager
        // A picked image becomes the decoration's name (ConfigActionLambda kind 1).
        decorationAdapter = DecorationImageAdapter(this, ConfigActionLambda(this, 1))
        // Seeds the picker with whatever files are already loaded, or just the built-in items; the
        // observer in onCreateView replaces the list later.
        decorationAdapter.submitList(decorationItems + viewModel.iconList.value.orEmpty())
        binding.rv.adapter = decorationAdapter
        val fillColorSelected = decoration.fillColor
        binding.colorFilter.isChecked = fillColorSelected
        binding.colorFilter.setOnCheckedChangeListener { _, isChecked ->
            decoration.fillColor = isChecked
        }
        // Only the first hex code is shown, so fill.hexCode must hold at least one entry that
        // Color.parseColor accepts, or this throws.
        val fillColor = decoration.fill.hexCode[0]
        val colorInt = Color.parseColor(fillColor) // Convert hex color to Int
        binding.color.setBackgroundColor(colorInt)
        binding.color.setOnClickListener {
            ColorPickerDialog(requireContext()) { newColor ->
                decoration.fill.hexCode = arrayListOf(newColor)
                binding.color.setBackgroundColor(Color.parseColor(newColor))
            }.show(childFragmentManager, "FillColorPickerDialog")
        }
        binding.selectDec.setOnClickListener {
            // Removes the decoration being edited through the list adapter.
            decorationListAdapter.removeItem(decoration)
        }


    }

}
