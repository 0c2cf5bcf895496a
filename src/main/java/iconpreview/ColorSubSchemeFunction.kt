/*
 * Id 0 casts the argument to AppEntry and returns Unit; other ids cast it to Int and pass it to a
 * ColorSubScheme method.
 */
package iconpreview

import com.android.wallpaper.util.ColorSubScheme
import model.AppEntry

class ColorSubSchemeFunction(
    val id: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (id) {
        0 -> { (arg as AppEntry).let { Unit } }
        1 -> { ColorSubScheme.separatorFive(arg as Int) }
        else -> { ColorSubScheme.separatorTwo(arg as Int) }
    }
}
