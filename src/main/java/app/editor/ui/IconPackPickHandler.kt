/*
 * Handles a picked icon pack file. It passes the file to the dialog's onItemSelectListener, shows
 * a short toast and then closes the dialog, so that listener must be set first.
 */
package app.editor.ui

import android.widget.Toast
import androidx.documentfile.provider.DocumentFile

class IconPackPickHandler(
    private val fragment: IconPackSelectDialog
) : (DocumentFile) -> Unit {
    override fun invoke(file: DocumentFile) {
        fragment.onItemSelectListener.invoke(file)
        Toast.makeText(fragment.requireContext(), "Selected: $file", Toast.LENGTH_SHORT).show()
        fragment.dismiss()
    }
}
