/*
 * Handles the confirm button of the save-as dialog. The trimmed name is stored in a shared Ref so
 * the later jobs read the same value. An empty name only shows a toast; otherwise an export to
 * folderPath/name starts. Unless owner.isNewConfig, the current config folder is first copied into
 * configs/temp. If the target already exists, the user is asked to confirm and the export runs
 * through OverwriteClickListener; otherwise ExportIconsJob runs on the IO dispatcher directly.
 */
package app.icons.ui

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galnerel.edit.studio.MainActivity
import com.welrovan.oreo.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class SaveConfigClickListener(
    private val nameBox: Ref.ObjectRef<String>,
    private val nameInput: EditText,
    private val activity: MainActivity,
    private val folderPath: String,
    private val owner: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        nameBox.element = nameInput.text.toString().trim()
        if (nameBox.element.length == 0) {
            Toast.makeText(activity, "请输入有效的名称", Toast.LENGTH_SHORT).show()
        } else {
            val existingFile = File(folderPath, nameBox.element)
            // Copy the current config folder into a temporary folder before saving under the new name
            val tempDir = if (owner.isNewConfig) null else {
                val tmp = File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    "temp"
                )
                val real = File(
                    activity.getExternalFilesDir(null)?.absolutePath + "/icon_studio/configs",
                    owner.iconConfig.value?.title
                )
                // Old temp contents are removed first so the snapshot holds only the current
                // config's files.
                if (tmp.exists()) tmp.deleteRecursively()
                tmp.mkdirs()
                // The folder was just emptied, so no copied file already exists there even though
                // overwrite is false.
                real.copyRecursively(tmp, false)
                tmp
            }
            // The copy happens before this check, so a declined overwrite still leaves temp in
            // place.
            if (existingFile.exists()) {
                MaterialAlertDialogBuilder(
                    owner,
                    R.style.Lib_M3_Dark_Dialog
                ).setTitle("警告").setMessage("该名称已存在，是否覆盖？")
                    .setPositiveButton(
                        "覆盖",
                        OverwriteClickListener(
                            owner,
                            existingFile,
                            activity,
                            nameBox,
                            tempDir
                        )
                    )
                    .setNegativeButton("取消", null).show()
            } else {
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    ExportIconsJob(existingFile, owner, activity, nameBox, tempDir).run()
                }
            }
        }
    }
}
