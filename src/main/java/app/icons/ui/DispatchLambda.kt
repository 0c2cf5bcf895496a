package app.icons.ui

import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.ui.DecorationConfigFragment
import app.editor.ui.OptionsItem
import app.editor.ui.TextureConfigFragment
import model.AppEntry
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.MainActivity
import com.galnerel.edit.studio.bean.IconConfig

/**
 * One function object serves several callbacks; arity picks the branch and how target is cast.
 */
class DispatchLambda(
    val target: Any,
    val arity: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                val fileArray = p1 as List<*>
                val configs = fileArray as List<IconConfig>
                val target = target as HomeActivity
                val adapter = target.binding.recyclerView.adapter as? IconAdapter
                if (adapter != null) {
                    adapter.icons = configs
                    adapter.notifyDataSetChanged()
                    // Centres the container when there are no configs, pins it to the top
                    // otherwise; only inside a ConstraintLayout (as the activity's root it has none).
                    (target.binding.buttonLayout.layoutParams as? ConstraintLayout.LayoutParams)
                        ?.verticalBias = if (configs.isEmpty()) 0.5f else 0f
                }
                return Unit
            }
            1 -> {
                val p1 = p1 as AppEntry
                val target = target as MainActivity
                target.selectedApp.value = p1
                return Unit
            }
            2 -> {
                // The editor sheets' icon-list observer: built-in items first, then the loaded
                // icons. p1 must be non-null here, or the !! throws.
                val p1 = (p1 as List<OptionsItem>?)!!
                when (val target = target) {
                    is TextureConfigFragment -> target.textureAdapter.submitList(target.textureItems + p1)
                    is DecorationConfigFragment -> target.decorationAdapter.submitList(target.decorationItems + p1)
                }
                return Unit
            }
            else -> {
                // Any other arity treats target as a no-argument function and returns its result.
                return (target as Function0<*>).invoke()
            }
        }
    }
}
