/*
 * Handles long presses on an icon-pack row. For packs not listed in HomeActivity.PACK_NAMES it
 * shows a delete confirmation dialog, whose positive button runs a ConfirmClickListener.
 */
package app.icons.ui

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galnerel.edit.studio.HomeActivity
import com.welrovan.oreo.R

public class IconLongClickListener(val adapter: IconAdapter, val position: Int, val activity: HomeActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // 内置图标包不可删除
        if (!HomeActivity.PACK_NAMES.contains(adapter.icons[position].title)) {
            val ctx = v.context
            val config = adapter.icons[position]
            MaterialAlertDialogBuilder(ctx, R.style.Lib_M3_Dark_Dialog)
                .setTitle("删除 " + config.title)
                .setMessage("确定要删除这个图标包吗？")
                .setPositiveButton("删除", ConfirmClickListener(activity, ctx, config))
                .setNegativeButton("取消", null)
                .show()
            // True marks the long press as consumed.
            return true
        }
        // Built-in packs return false, leaving the long press unhandled.
        return false
    }
}
