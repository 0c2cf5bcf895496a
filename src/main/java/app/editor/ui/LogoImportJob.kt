/*
 * Finishes an icon pack logo import inside a coroutine. The file work runs on whatever dispatcher
 * calls run, and the follow-up step that uses the progress dialog and the fragment is moved to the
 * main thread.
 */
package app.editor.ui

import android.app.ProgressDialog
import androidx.documentfile.provider.DocumentFile
import app.image.IconShapePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class LogoImportJob(
    private val sourceFile: File,
    private val fragment: LogoBottomSheet,
    private val documentFile: DocumentFile,
    private val targetFile: File,
    private val progressDialog: ProgressDialog,
    private val iconPackName: String
) {
    // Copies the picked document only when the source file is missing, then finishes on the main thread.
    suspend fun run() {
        if (!sourceFile.exists()) {
            IconShapePrefs.copyDocument(fragment.requireContext(), documentFile, targetFile)
            // Records sourceFile's absolute path against the copied targetFile.
            IconShapePrefs.saveAbsolutePath(targetFile, sourceFile.absolutePath)
        }
        withContext(Dispatchers.Main) {
            applyIconConfigJob(progressDialog, fragment, iconPackName)
        }
    }
}
