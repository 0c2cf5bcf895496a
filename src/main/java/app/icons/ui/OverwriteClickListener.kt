/*
 * When the overwrite warning is accepted, runs ClearAndExportJob on the IO dispatcher in the
 * activity's lifecycle scope. It passes the shared name holder whose element
 * SaveConfigClickListener set, and the optional temporary copy of the previous config folder.
 */
package app.icons.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.galnerel.edit.studio.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class OverwriteClickListener(
    private val activity: MainActivity,
    private val existingFile: File,
    private val owner: MainActivity,
    private val nameBox: Ref.ObjectRef<String>,
    private val tempDir: File?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ClearAndExportJob(existingFile, activity, owner, nameBox, tempDir).run()
        }
    }
}
