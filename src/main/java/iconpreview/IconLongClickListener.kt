/*
 * On long press, hands the entry to the fragment's long-click callback, then dismisses the
 * fragment.
 */
package iconpreview

import android.view.View
import model.AppEntry

internal class IconLongClickListener(
    val fragment: IconPreviewFragment,
    val item: AppEntry
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        fragment.onItemLongClick.invoke(item)
        fragment.dismiss()
        // Returning true consumes the long click.
        return true
    }
}
