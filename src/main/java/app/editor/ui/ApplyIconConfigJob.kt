/*
 * Dismisses the progress dialog, then replaces the activity's icon configuration with a copy whose
 * icon pack is the given name.
 */
package app.editor.ui

import android.app.ProgressDialog
import com.galnerel.edit.studio.MainActivity

internal fun applyIconConfigJob(
    progressDialog: ProgressDialog,
    owner: LogoBottomSheet,
    name: String
) {
    progressDialog.dismiss()
    (owner.context as MainActivity)
        .iconConfig.value = (owner.context as MainActivity)
            .iconConfig.value!!
            .copy(iconPack = name)
}
