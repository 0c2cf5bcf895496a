/*
 * Opens the system image picker as soon as the fragment is first created and shows a waiting
 * dialog while it is up. A picked image is copied on the IO dispatcher and the fragment then
 * dismisses itself, whether the copy worked or not, as it does right away on a cancelled pick.
 * subDirectory is saved and restored across recreation, and the picker's result then comes back to
 * the same registration.
 */
package app.imageselect

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Adds a user image to the icon editor: the system picker opens at once, and the picked image is
 * copied into icon_studio/[subDirectory] (texture or decoration), whose lists pick it up.
 */
class ImageSelectFragment : DialogFragment() {
    /**
     * The caller sets this before showing the fragment, and it names the folder under icon_studio.
     */
    var subDirectory = ""

    /**
     * The launcher is registered as a property initializer, so registration happens before the
     * fragment reaches CREATED, which the Activity Result API requires.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) dismissAllowingStateLoss() else copy(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("subDirectory")?.let { subDirectory = it }
        // This runs only on first creation. After recreation the pending result returns through
        // picker instead of a second picker opening.
        if (savedInstanceState == null) picker.launch("image/*")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("subDirectory", subDirectory)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage("选择图片…").create()

    private fun copy(uri: Uri) {
        // The application context stays usable even if the fragment detaches while the copy runs.
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            try { withContext(Dispatchers.IO) {
                val dir = File(context.getExternalFilesDir(null), "icon_studio/$subDirectory")
                dir.mkdirs()
                // The display name is cut to its last path segment, so "a/b.png" becomes "b.png".
                // A missing, empty, "." or ".." name becomes image_<millis>.png.
                val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
                    ?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                    ?: "image_${System.currentTimeMillis()}.png"
                // A file with the same name is overwritten. A null stream copies nothing and still
                // counts as done.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    File(dir, name).outputStream().use { input.copyTo(it) }
                }
            } } catch (e: Exception) {
                // Other failures are dropped and the dialog closes anyway. Cancellation is
                // rethrown so the coroutine ends with the lifecycle.
                if (e is CancellationException) throw e
            }
            // Allowing state loss lets the dismissal go through even when the copy finishes after
            // onSaveInstanceState.
            dismissAllowingStateLoss()
        }
    }
}
