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
import decoration.render.IconRenderer

/**
 * Bottom sheet editing one Decoration from a shared list, plus the Global shuffle flag. global,
 * decorations and decoration must be set before the sheet is shown, or onCreateView throws
 * UninitializedPropertyAccessException.
 */
class DecorationConfigFragment : BaseBottomSheet() {
    lateinit var binding: DecorationLayoutBinding
    lateinit var global: Global
    lateinit var decorations: ArrayList<Decoration>
    lateinit var decoration: Decoration
    var iconPackManager: IconRenderer? = null

    /**
     * Built-in decorations always come first; icons delivered by the ViewModel are appended after
     * them.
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
        val listAdapter = DecorationAdapter(
            this,
            context,
            decorations.toMutableList(),
            { position: Int ->
                decoration = decorations[position]
                setupViews()
                recyclerView.smoothScrollToPosition(position)
            },
            { position: Int ->
                decorations.removeAt(position)
                recyclerView.adapter?.notifyItemRemoved(position)
            }
        )
        decorationListAdapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = listAdapter
        ItemTouchHelper(ItemMoveCallback(listAdapter, decorations, this))
            .attachToRecyclerView(recyclerView)


        // setupViews assigns decorationAdapter, which the observer below uses, so it must run
        // first.
        setupViews()
        viewModel.iconList.observe(viewLifecycleOwner) { icons ->
            decorationAdapter.submitList(decorationItems + icons)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent is null until the view is attached. BottomSheetBehavior.from throws if the
        // parent has no BottomSheetBehavior.
        val parent = view.parent as? View ?: return
        BottomSheetBehavior.from(parent)
    }

    fun setupViews() {
        val shuffleOn = global.shuffle_decoration
        binding.shuffle.isChecked = shuffleOn
        binding.shuffle.setOnCheckedChangeListener { _, isChecked ->
            global.shuffle_decoration = isChecked
        }
        // One listener serves every seek bar; the changed view tells which value to update.
        val seekListener = { view: View, progress: Int ->
            when (view) {
                binding.rotateSeek -> {
                    // Progress 0 gives -180 degrees and progress 180 gives 0.
                    decoration.rotation = (progress - 180).toFloat()
                }

                binding.scaleSeek -> {
                    // Progress 50 gives scale 1.0 and progress 0 gives 0.5.
                    decoration.scale = (progress + 50) / 100.0f
                }

                binding.opacityeSeek -> {
                    decoration.opacity = progress.toFloat()
                }

                binding.xOffsetSeek -> {
                    // Progress 50 centres the decoration; 0 gives -0.5 and 100 gives 0.5.
                    decoration.offset.dx = ((progress - 50) / 100.0f)
                }

                binding.yOffsetSeek -> {
                    decoration.offset.dy = ((progress - 50) / 100.0f)
                }
            }
        }
        // These are the inverses of the listener mappings above and must stay in step with them.
        // toInt truncates, so scale 0.999 shows as 49.
        binding.rotateSeek.binding.seekBar.progress = decoration.rotation.toInt() + 180
        binding.scaleSeek.binding.seekBar.progress =
            (decoration.scale * 100 - 50).toInt()
        binding.opacityeSeek.binding.seekBar.progress = decoration.opacity.toInt()
        binding.xOffsetSeek.binding.seekBar.progress =
            ((decoration.offset.dx * 100) + 50).toInt()
        binding.yOffsetSeek.binding.seekBar.progress =
            ((decoration.offset.dy * 100) + 50).toInt()
        val selectedTarget = decoration.target
        // Bit 8 (256) marks the app icon and bit 0 marks the background; toggling one keeps every
        // other bit.
        val isAppIconOn = selectedTarget and (1 shl 8) > 0
        binding.appIcon.isChecked = isAppIconOn
        binding.appIcon.setOnCheckedChangeListener { _, isChecked ->
            val target = decoration.target
            decoration.target =
                if (isChecked) (target or (1 shl 8))
                else (target and (1 shl 8).inv())
        }
        val isBackgroundOn = selectedTarget and 1 > 0
        binding.background.isChecked = isBackgroundOn
        binding.background.setOnCheckedChangeListener { _, isChecked ->
            val target = decoration.target
            decoration.target =
                if (isChecked) (target or 1)
                else (target and 1.inv())
        }
        // Only displaymode 1 counts as outer; unchecking always writes 0.
        val isOuterOn = decoration.displaymode == 1
        binding.outer.isChecked = isOuterOn
        binding.outer.setOnCheckedChangeListener { _, isChecked ->
            decoration.displaymode =
                if (isChecked) 1
                else 0
        }
        binding.rotateSeek.listener = seekListener
        binding.scaleSeek.listener = seekListener
        binding.opacityeSeek.listener = seekListener
        binding.xOffsetSeek.listener = seekListener
        binding.yOffsetSeek.listener = seekListener
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.decorationIconList.layoutManager = linearLayoutManager
        // If there is no renderer or no bitmap, the overlay is left unchanged.
        decorationAdapter = DecorationImageAdapter(this) { decorationId ->
            val iconRenderer = iconPackManager
            iconRenderer?.loadDecorationBitmap(decorationId)?.let { bitmap ->
                bitmap.let { decoration.overlay = bitmap }
            }
        }
        decorationAdapter.submitList(decorationItems)
        binding.decorationIconList.adapter = decorationAdapter
        val fillColorSelected = decoration.fillColor
        binding.fillColor.isChecked = fillColorSelected
        binding.fillColor.setOnCheckedChangeListener { _, isChecked ->
            decoration.fillColor = isChecked
        }
        // Only the first hex code is shown. An empty list or an unparsable string throws here.
        val fillColor = decoration.fill.hexCode[0]
        val colorInt = Color.parseColor(fillColor) // Convert hex color to Int
        binding.colorBtn.setBackgroundColor(colorInt)
        binding.colorBtn.setOnClickListener {
            ColorPickerDialog(requireContext()) { newColor ->
                decoration.fill.hexCode = arrayListOf(newColor)
                binding.colorBtn.setBackgroundColor(Color.parseColor(newColor))
            }.show(childFragmentManager, "FillColorPickerDialog")
        }
        binding.reset.setOnClickListener {
            // Reset removes the current decoration through the list adapter rather than clearing
            // its fields.
            decorationListAdapter.removeItem(decoration)
        }


    }

}
