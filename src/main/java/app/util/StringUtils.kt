/*
 * Stateless static helpers concatenate strings, numbers, chars and Uris, evaluate a few small
 * float and double formulas, and fetch one string resource for the next-artwork tile. Both
 * StringBuilder.append and Kotlin string plus write a null argument as the text "null". Methods
 * that take a builder modify it in place, and those returning String return the builder's whole
 * content, not just the appended part.
 */
package app.util

import android.net.Uri
import app.callback.OneArgFunction
import app.callback.SuspendFunction2
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService
import com.welrovan.oreo.R

object StringUtils {
    @JvmStatic
    fun plus2(first: String?, second: String?): String = first + second

    @JvmStatic
    fun plus3(first: String?, second: String?, third: String?): String = first + second + third

    @JvmStatic
    fun sinScaleAdd(angle: Double, scale: Double, addend: Double): Double = Math.sin(angle) * scale + addend

    @JvmStatic
    fun multiplyAddAdd(value: Float, factor: Float, first: Float, second: Float): Float = value * factor + first + second

    @JvmStatic
    fun appendCharToString(parameter: Char, expression: String?, builder: StringBuilder): String {
        // Only the char is appended; the returned text includes whatever the builder already held.
        builder.append(parameter)
        return builder.toString()
    }

    @JvmStatic
    fun prefixInt(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

    @JvmStatic
    fun sandwichInt(value: Int, prefix: String, suffix: String?): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    @JvmStatic
    fun prefixLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

    @JvmStatic
    fun prefixUri(prefix: String, uri: Uri?): String = StringBuilder(prefix).append(uri).toString()

    @JvmStatic
    fun concat(first: String?, second: String?): String = StringBuilder().append(first).append(second).toString()

    @JvmStatic
    fun concatThree(first: String, second: String?, third: String?): String =
        StringBuilder(first).append(second).append(third).toString()

    @JvmStatic
    fun appendIntChar(builder: StringBuilder, value: Int, parameter: Char): String {
        // Value comes before char: a builder holding "x=" with 5 and ';' returns "x=5;".
        builder.append(value)
        builder.append(parameter)
        return builder.toString()
    }

    @JvmStatic
    fun appendFloat(builder: StringBuilder, suffix: String?, value: Float): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendInt(builder: StringBuilder, suffix: String?, value: Int): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwo(builder: StringBuilder, first: String?, second: String?): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun buildFiveParts(first: Int, prefix: String, second: Int, middle: String?, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    @JvmStatic
    fun buildThreeParts(value: Int, prefix: String, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun buildLongParts(value: Long, prefix: String, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun buildCharSeqParts(
        first: CharSequence,
        firstName: String?,
        second: CharSequence,
        secondName: String?,
        others: CharSequence?,
    ): StringBuilder = StringBuilder().append(others)

    @JvmStatic
    fun buildLambdaParts(
        first: CharSequence,
        firstName: String?,
        action: OneArgFunction,
        actionName: String?,
        others: CharSequence?,
    ): StringBuilder = StringBuilder().append(others)

    @JvmStatic
    fun buildPredicateParts(
        first: CharSequence,
        firstName: String?,
        predicate: SuspendFunction2,
        predicateName: String?,
        others: CharSequence?,
    ): StringBuilder = StringBuilder().append(others)

    @JvmStatic
    fun newBuilderOf(first: String?): StringBuilder = StringBuilder().append(first)

    @JvmStatic
    fun newBuilderOfTwo(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic
    fun newBuilderOfThree(first: String, second: String?, third: String?): StringBuilder =
        StringBuilder(first).append(second).append(third)

    @JvmStatic
    fun invokeWithSum(first: Int, second: Int, action: OneArgFunction) {
        // The Int sum wraps on overflow before action receives it.
        action.invoke(first + second)
    }

    @JvmStatic
    fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun scaleOffset(value: Float, offset: Float, scale: Float, addend: Float): Float = (value - offset) * scale + addend

    @JvmStatic
    fun divideScaleAdd(value: Float, divisor: Float, scale: Float, addend: Float): Float = value / divisor * scale + addend

    @JvmStatic
    fun getNextArtworkLabel(service: NextArtworkTileService): String = service.getString(R.string.action_next_artwork)
}
