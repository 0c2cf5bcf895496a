/*
 * Bottom sheet that edits a Texture object in place: enable switch, texture picker, angle, scale
 * and opacity bars, target-mask switches, fill color and color-filter flag. The caller must set
 * texture before the view is created, since setupViews reads it at once and the picker's callback
 * writes texture.type. onCreateView builds a view model for "texture" files, then calls setupViews
 * to seed and wire the controls. The picker shows the twenty built-in names followed by the view
 * model's files each time those files change.
 */
package app.editor.ui

import listener.ValueChangeListener
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnerel.edit.studio.bean.Texture
import com.welrovan.oreo.R
import app.editor.binding.TextureSettingsBindingBase

class TextureConfigFragment : BaseBottomSheet() {
    lateinit var binding: TextureSettingsBindingBase
    lateinit var texture: Texture
    /**
     * Twenty built-in entries, all with resource id 0, listed ahead of any files from the view
     * model.
     */
    val textureItems =
        arrayListOf(
            "texture01",
            "texture02",
            "texture03",
            "texture04",
            "texture05",
            "texture06",
            "texture07",
            "texture08",
            "texture09",
            "texture10",
            "texture11",
            "texture12",
            "texture13",
            "texture14",
            "texture15",
            "texture16",
            "texture17",
            "texture18",
            "texture19",
            "texture20"
        )
            .map { OptionsItem(it, 0) }
    /**
     * Created with the fragment; picking an entry assigns it to texture.type.
     */
    val textureAdapter: TextureAdapter = TextureAdapter(this) {
        texture.type = it
    }
    lateinit var viewModel : IconFilesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextureSettingsBindingBase.inflate(inflater, container, false)

        val viewModelFactory =
            ViewModelFactory(requireActivity().application, "texture")
        viewModel =
            ViewModelProvider(this, viewModelFactory)[IconFilesViewModel::class.java]
        // setupViews attaches textureAdapter but submits nothing, so the picker stays empty until
        // the observer below delivers a list.
        setupViews()
        viewModel.iconList.observe(viewLifecycleOwner) { icons ->
            textureAdapter.submitList(textureItems + icons)
        }
        return binding.root
    }

    fun setupViews() {
        val isGlossyEnabled = texture.enabled
        binding.enableSwitch.isChecked = isGlossyEnabled
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            texture.enabled = isChecked
        }
        // One listener serves every seek bar; the changed view tells which value to update.
        val seekListener = { view: View, progress: Int ->
            when (view) {
                binding.angle -> {
                    // Rotation equals progress directly, with no offset.
                    texture.rotation = progress.toFloat()
                }

                binding.scale -> {
                    // Progress 150 gives scale 1.0, 50 gives 0.0 and 0 gives -0.5.
                    texture.scale = (progress / 100.0f) - 0.5f
                }

                binding.opacity -> {
                    // Opacity is stored on the fill, not on the texture itself.
                    texture.fill.opacity = progress.toFloat()
                }
            }
        }
        // Starting positions reverse the mappings above, e.g. scale 1.0 becomes progress 150;
        // toInt truncates fractions.
        binding.angle.binding.seekBar.progress = texture.rotation.toInt()
        binding.scale.binding.seekBar.progress = ((texture.scale + 0.5f) * 100).toInt()
        binding.opacity.binding.seekBar.progress = texture.fill.opacity.toInt()
        // The random-rotation toggle is looked up inside the angle control; if it is absent, this
        // step is skipped.
        binding.angle.findViewById<CompoundButton>(R.id.random_rotation)?.let {
            it.isChecked = texture.randomRotation
            it.setOnCheckedChangeListener { _, isChecked ->
                texture.randomRotation = isChecked
            }
        }
        binding.angle.listener = ValueChangeListener { _, value -> seekListener(binding.angle, value) }
        binding.scale.listener = ValueChangeListener { _, value -> seekListener(binding.scale, value) }
        binding.opacity.listener = ValueChangeListener { _, value -> seekListener(binding.opacity, value) }

        // Read once to seed both switches; each listener rereads texture.target so one toggle
        // keeps the other's bit. Bit 0 (value 1) is background and bit 8 (value 256) is app icon.
        val selectedTarget = texture.target
        val isBackgroundOn = selectedTarget and 1 > 0
        binding.overwriteBackground.isChecked = isBackgroundOn
        binding.overwriteBackground.setOnCheckedChangeListener { _, isChecked ->
            val target = texture.target
            // Only bit 0 is changed: unchecking with target 257 leaves 256.
            texture.target =
                if (isChecked) (target or 1)
                else (target and 1.inv())
        }
        val isAppIconOn = selectedTarget and (1 shl 8) > 0
        binding.overwriteLogo.isChecked = isAppIconOn
        binding.overwriteLogo.setOnCheckedChangeListener { _, isChecked ->
            val target = texture.target
            texture.target =
                if (isChecked) (target or (1 shl 8))
                else (target and (1 shl 8).inv())
        }

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.textureRv.layoutManager = linearLayoutManager
        binding.textureRv.adapter = textureAdapter
        // Only the first hex code is shown, so fill.hexCode must hold at least one entry that
        // Color.parseColor accepts, or this throws.
        val fillColor = texture.fill.hexCode[0]
        val colorInt = Color.parseColor(fillColor) // Convert hex color to Int
        binding.color.setBackgroundColor(colorInt)
        binding.color.setOnClickListener {
            ColorPickerDialog(requireContext()) { newColor ->
                texture.fill.hexCode = arrayListOf(newColor)
                binding.color.setBackgroundColor(Color.parseColor(newColor))
            }.show(childFragmentManager, "FillColorPickerDialog")
        }
        binding.selectOption.setOnClickListener {
            // Turns the texture off and syncs the switch; setting isChecked also runs the switch
            // listener, which writes the same false.
            texture.enabled = false
            binding.enableSwitch.isChecked = false

        }
        // fillColor is an on/off flag, kept apart from the fill color chosen above.
        val fillColorSelected = texture.fillColor
        binding.colorFilter.isChecked = fillColorSelected
        binding.colorFilter.setOnCheckedChangeListener { _, isChecked ->
            texture.fillColor = isChecked
        }
    }
}
