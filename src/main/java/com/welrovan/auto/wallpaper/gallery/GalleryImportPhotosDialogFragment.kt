/*
 * Shows an AlertDialog whose list is backed by an ArrayAdapter that starts empty and is created
 * anew in each onCreateDialog.
 */
package com.welrovan.auto.wallpaper.gallery

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Lists the apps that can supply photos to import; filled by ObserverDispatcher kind 0. */
class GalleryImportPhotosDialogFragment : DialogFragment() {
    /**
     * lateinit, so reading it before onCreateDialog throws. Anything that fills the list must wait
     * until the dialog is created.
     */
    lateinit var adapter: ArrayAdapter<CharSequence>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        return AlertDialog.Builder(requireContext()).setAdapter(adapter, null).create()
    }
}
