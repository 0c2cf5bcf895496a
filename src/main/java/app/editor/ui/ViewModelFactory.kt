/*
 * Creates an IconFilesViewModel from the stored Application, passing key as its folder name; any
 * class that IconFilesViewModel cannot be assigned to makes create throw.
 */
package app.editor.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val application: Application,
                       private val key: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which then receives
        // an IconFilesViewModel.
        if (modelClass.isAssignableFrom(IconFilesViewModel::class.java)) {
            return IconFilesViewModel(application, key) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
