/*
 * Switches the page of activity.binding.container by comparing the selected tab's tag with the
 * activity's three tab tags. The first tag maps to page 0, the second to 1 and the third to 2.
 */
package app.icons.ui

import com.google.android.material.tabs.TabLayout
import com.galnerel.edit.studio.MainActivity

class TabSelectListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val logTag = activity.tag
        tab.text.toString()
        // A tag that matches none of them leaves the current page unchanged.
        val tag = tab.tag
        if (tag == activity.firstTabTag) {
            activity.binding.container.currentItem = 0
        } else if (tag == activity.secondTabTag) {
            activity.binding.container.currentItem = 1
        } else if (tag == activity.thirdTabTag) {
            activity.binding.container.currentItem = 2
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
