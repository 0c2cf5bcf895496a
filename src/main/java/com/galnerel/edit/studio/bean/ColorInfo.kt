/*
 * Describes a fill color as lists of color sources and hex codes, with stop positions, opacity,
 * offset, radius and angle. Equals and hashCode are written by hand so the FloatArray is compared
 * by content.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class ColorInfo(
    var type: Int = 0,
    var colorSource: ArrayList<String> = arrayListOf(FIXED), // Source or Fixed
    var hexCode: ArrayList<String> = arrayListOf("#FFFF0000"),
    var startPoints: FloatArray = floatArrayOf(0f, 1f),
    var opacity: Float = 255f,
    var offsetX: Float = 0f,
    var offsetY: Float = 0f,
    var radius: Float = 0f,
    var angle: Float = 0f
) {
    // Compares startPoints by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects both null and subclasses, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false
        other as ColorInfo
        if (type != other.type) return false
        // The scalar fields are compared first, so the list and array checks are skipped whenever
        // any of them differs.
        if (opacity == other.opacity && offsetX == other.offsetX && offsetY == other.offsetY &&
            radius == other.radius && angle == other.angle
        ) {
            if (colorSource != other.colorSource) return false
            if (hexCode != other.hexCode) return false
            // FloatArray equals compares references, so two separate floatArrayOf(0f, 1f) arrays
            // match only through contentEquals.
            if (!startPoints.contentEquals(other.startPoints)) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + opacity.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + angle.hashCode()
        result = 31 * result + colorSource.hashCode()
        result = 31 * result + hexCode.hashCode()
        // contentHashCode pairs with contentEquals above, so objects that are equal get the same
        // hash.
        result = 31 * result + startPoints.contentHashCode()
        return result
    }

    /**
     * Values that are stored as entries of colorSource.
     */
    companion object {
        const val SOURCE = "Source"
        const val FIXED = "Fixed"
    }
}
