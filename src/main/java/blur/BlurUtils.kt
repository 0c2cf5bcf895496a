/*
 * Blurs a bitmap by scaling it down and back up with filtering; the result always has the source's
 * exact size.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.max

object BlurUtils {
    /**
     * A blurred copy of [source] for the frosted logo effect: shrunk to an eighth and scaled back
     * with filtering, which spreads each pixel over its neighbours.
     */
    @JvmStatic
    fun prepareBlurSource(context: Context, source: Bitmap): Bitmap {
        // max(1, …) keeps each side at least 1 pixel, so a 100x7 source shrinks to 12x1 and never
        // to a zero height.
        val small = Bitmap.createScaledBitmap(source, max(1, source.width / 8), max(1, source.height / 8), true)
        return Bitmap.createScaledBitmap(small, source.width, source.height, true)
    }
}
