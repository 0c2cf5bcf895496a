/*
 * Sets up the home screen: it inflates the data-binding layout, pads its root by the system bar
 * insets, and shows icons in a three-column grid. viewModel.icons is observed with the activity as
 * lifecycle owner through ObserverAdapter and DispatchLambda, and loadIconPacks is launched in the
 * view model's scope to fill it. The two buttons get the click handlers StudioClickListener and
 * ClickDispatcher, tagged 5 and 6.
 */
package com.galnerel.edit.studio

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.binding.IconPackButtonsBindingBase
import com.google.android.material.datepicker.StudioClickListener
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher
import com.welrovan.oreo.R
import app.icons.ui.DispatchLambda
import app.icons.ui.IconAdapter
import app.icons.ui.ObserverAdapter
import kotlinx.coroutines.launch
import viewmodel.IconPackViewModel

class HomeActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val PACK_NAMES =
            arrayOf("MyIconPack 1", "MyIconPack 2", "MyIconPack 3")
    }

    /**
     * Both are set in onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: IconPackButtonsBindingBase
    lateinit var viewModel: IconPackViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and not attached, so the setContentView call below makes the
        // root the content view.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.lib_home_activity_layout,
            null,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        setContentView(binding.root)
        enableEdgeToEdge()
        // enableEdgeToEdge lets content draw under the bars, so the root is padded by their
        // insets; the insets are returned unconsumed so that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) {
            insets: View, windowInsets: WindowInsetsCompat ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            insets.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            windowInsets
        }
        // Initialize ViewModel
        viewModel = ViewModelProvider(this).get(IconPackViewModel::class.java)

        // Set up RecyclerView
        val adapter = IconAdapter(this)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter

        // Observe icon list changes
        viewModel.icons.observe(this,
            ObserverAdapter(0, DispatchLambda(this, 0)))

        // Load icon packs
        viewModel.viewModelScope.launch { viewModel.loadIconPacks() }

        binding.secondButton.setOnClickListener(
            StudioClickListener(this,5)
        )

        binding.firstButton.setOnClickListener(
            ClickDispatcher(this,6)
        )
    }
}
