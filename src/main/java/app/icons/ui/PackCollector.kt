/*
 * Handles flow emissions by kind. Kind 0 forwards each IconConfig's iconPack to the wrapped
 * collector, or null when the config is null. Any other kind ignores the value and installs a new
 * StudioPagerAdapter on the activity's pager, so its pages are rebuilt on every emission.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.IconConfig
import kotlinx.coroutines.flow.FlowCollector

class PackCollector(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Passes the icon pack name of each config on to the next collector
                val config = value as IconConfig?
                (target as FlowCollector<String?>).emit(config?.iconPack)
            }
            else -> {
                (target as MainActivity).apply {
                    val activityBinding = this.binding
                    activityBinding.container.adapter = StudioPagerAdapter(
                        this,
                        this.supportFragmentManager
                    )
                }
            }
        }
    }
}
