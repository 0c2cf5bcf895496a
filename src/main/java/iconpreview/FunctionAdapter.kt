/*
 * The id picks a branch: 0 casts the argument to AppEntry and yields Unit, 1 passes an Int to
 * ColorSubScheme, and any other id yields a ColorCustomInfo's hash as a string.
 */
package iconpreview

import com.android.customization.model.color.ColorCustomOption
import com.android.wallpaper.util.ColorSubScheme
import model.AppEntry

class FunctionAdapter(
    val id: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                // The cast only checks the type, and a mismatch throws.
                arg as AppEntry
                return Unit
            }
            1 -> {
                return ColorSubScheme.separatorThree(arg as Int)
            }
            else -> {
                val colorCustomInfo = arg as ColorCustomOption.ColorCustomInfo
                return colorCustomInfo.hashCode().toString()
            }
        }
    }
}
