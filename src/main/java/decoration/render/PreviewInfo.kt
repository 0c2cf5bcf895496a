/*
 * Holds one measured scale: store() writes the same value to scale and to what radius() returns,
 * and scale changes only through store().
 */
package decoration.render

/**
 * What the renderer measured of one icon shape: the scale that OutlineHelper gives it so that it
 * fills as much of the icon as other shapes do. radius() stays negative until store() is called.
 */
class PreviewInfo {
    var scale = 1f
        private set
    private var measured = -1f

    fun radius(): Float = measured

    fun store(scale: Float) {
        this.scale = scale
        measured = scale
    }
}
