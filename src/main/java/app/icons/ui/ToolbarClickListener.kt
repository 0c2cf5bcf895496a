/*
 * Handles three toolbar actions chosen by type. Type 0 broadcasts a request to apply the current
 * pack. Type 1 zooms the preview out one step. Any other value opens the icon preview dialog, with
 * its clicks wired back to the activity.
 */
package app.icons.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.galnerel.edit.studio.MainActivity
import iconpreview.IconPreviewFragment
import kotlin.math.roundToInt

class ToolbarClickListener(private val activity: MainActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A preset pack is refused with a toast and no broadcast is sent.
                if (activity.isPresetPack) {
                    Toast.makeText(activity, "需要先新建IconPack", Toast.LENGTH_LONG).show()
                    return
                }
                // The broadcast is limited to this app's own package and carries the pack title,
                // which may be null.
                val intent = Intent("apply_icon_pack").apply { setPackage(activity.application.packageName) }
                intent.putExtra("extra_icon_pack", activity.iconConfig.value?.title)
                activity.sendBroadcast(intent)
            }
            1 -> {
                // Each click lowers the scale by 0.1, but not below 0.5. For example, 0.55 becomes
                // 0.5 and the label shows 50%. The label changes at once while the view animates
                // over 200 ms.
                val scale = (activity.binding.previewContainer.scaleX - 0.1f).coerceAtLeast(0.5f)
                activity.binding.iconTextSize.setText("${(100f * scale).roundToInt()}%")
                activity.binding.previewContainer.animate().scaleX(scale).scaleY(scale).setDuration(200L).start()
            }
            else -> {
                val fragmentManager = activity.supportFragmentManager
                var preview = IconPreviewFragment()
                preview.onItemLongClick = ConfigActionLambda(activity, 0)
                preview.onItemClick = DispatchLambda(activity, 1)
                preview.show(fragmentManager, "icon_preview")
            }
        }
    }
}
