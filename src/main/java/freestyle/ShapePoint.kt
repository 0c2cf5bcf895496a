package freestyle

/**
 * One icon slot of a free-style shape: x and y are fractions of the shape's width and height,
 * so (0.5, 0.5) is its centre.
 */
class ShapePoint(@JvmField val x: Float, @JvmField val y: Float)
