/*
 * Every shape is an outline in one 100x100 box, built by a single when over the constants and
 * cached per constant by the lazy path. Every caller therefore shares the same Path object and
 * must not change it. Several groups are generated rather than drawn: corner variants from
 * corners, smooth curves from superellipse or polar, stars and polygons from points on a radius-50
 * circle, and compound shapes as unions of circles and rects. The companion holds the lookup by
 * key, the default and alternate shapes, and constants picked by position, so the order of the
 * constants is part of their meaning.
 */
package app.util

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin

/**
 * The icon shapes the launcher and the icon editor mask icons with. Each shape's outline is a Path
 * in a 100x100 box (the unit PathView and the icon renderer draw them in); key is the name the
 * settings and the editor's configs store for it.
 */
enum class IconShape(val key: String) {
    /**
     * Declaration order is relied on. SHAPE1..SHAPE15 and FLOWER_1..FLOWER_12 are derived from
     * ordinals, and FIRST..FIFTEENTH pick by index, so inserting or reordering constants changes
     * those shapes and lists.
     */
    CIRCLE("circle"),
    SQUIRCLE("squircle"),
    ROUND_SQUARE("round_square"),
    ROUNDED_SQUARE("ios_roundsq"),
    SQUARE("square"),
    TEARDROP("teardrop"),
    SQUARE_SMALL_CORNER("square_small_corner"),
    HEART("heart"),
    STAR("star"),
    /**
     * These fifteen must stay in a row, since each one's corners come from its offset from SHAPE1.
     */
    SHAPE1("shape1"), SHAPE2("shape2"), SHAPE3("shape3"), SHAPE4("shape4"), SHAPE5("shape5"),
    SHAPE6("shape6"), SHAPE7("shape7"), SHAPE8("shape8"), SHAPE9("shape9"), SHAPE10("shape10"),
    SHAPE11("shape11"), SHAPE12("shape12"), SHAPE13("shape13"), SHAPE14("shape14"), SHAPE15("shape15"),
    AMBER("amber"),
    HEXAGON("hexagon"),
    LEMON("lemon"),
    HIVE("hive"),
    OCTAGON("octagon"),
    ROUND_PENTAGON("round_pentagon"),
    ROUND_RECTANGLE("round_rectangle"),
    STAMP("stamp"),
    /**
     * These twelve must stay in a row, since each flower's petal count and depth come from its
     * offset from FLOWER_1.
     */
    FLOWER_1("flower_1"), FLOWER_2("flower_2"), FLOWER_3("flower_3"), FLOWER_4("flower_4"),
    FLOWER_5("flower_5"), FLOWER_6("flower_6"), FLOWER_7("flower_7"), FLOWER_8("flower_8"),
    FLOWER_9("flower_9"), FLOWER_10("flower_10"), FLOWER_11("flower_11"), FLOWER_12("flower_12"),
    STAR_12("star_12"),
    FOUR_LEAF("four_leaf"),
    BUTTERFLY("butterfly"),
    CLOUD("cloud"),
    FIRE("fire"),
    FRIED_EGG("fried_egg"),
    MILK("milk"),
    MANGO("mango"),
    SUGAR("sugar"),
    TOAST("toast"),
    /** No shape: the whole box, so an icon drawn through it stays as it is. */
    NONE("none");

    /** The outline in the 100x100 box; built once, then only read. */
    val path: Path by lazy { build() }

    private fun build(): Path {
        val p = Path()
        when (this) {
            CIRCLE -> p.addCircle(50f, 50f, 50f, Path.Direction.CW)
            SQUIRCLE -> superellipse(p, 4.0)
            // A radius of 25, a quarter of the box side, on every corner.
            ROUND_SQUARE -> corners(p, 25f, 25f, 25f, 25f)
            // Exponent 5 gives flatter sides and tighter corners than SQUIRCLE's 4.
            ROUNDED_SQUARE -> superellipse(p, 5.0)
            SQUARE, NONE -> p.addRect(0f, 0f, 100f, 100f, Path.Direction.CW)
            // Round everywhere but the bottom-right corner.
            TEARDROP -> corners(p, 50f, 50f, 10f, 50f)
            SQUARE_SMALL_CORNER -> corners(p, 8f, 8f, 8f, 8f)
            HEART -> {
                // Starts at the bottom tip, runs up the left lobe to the notch at (50, 20), then
                // down the right lobe back to the tip.
                p.moveTo(50f, 96f)
                p.cubicTo(18f, 72f, 0f, 52f, 0f, 30f)
                p.cubicTo(0f, 14f, 12f, 4f, 26f, 4f)
                p.cubicTo(38f, 4f, 46f, 12f, 50f, 20f)
                p.cubicTo(54f, 12f, 62f, 4f, 74f, 4f)
                p.cubicTo(88f, 4f, 100f, 14f, 100f, 30f)
                p.cubicTo(100f, 52f, 82f, 72f, 50f, 96f)
                p.close()
            }
            // Five points on radius 50, with the inner vertices at 25.
            STAR -> star(p, 5, 0.5f)
            // Twelve points with an inner radius of 40, giving a shallow toothed disc.
            STAR_12 -> star(p, 12, 0.8f)
            // shape1..shape15: the fifteen ways to round some of the four corners fully while the
            // rest keep a small radius; bit 0 is the top-left corner, then clockwise.
            SHAPE1, SHAPE2, SHAPE3, SHAPE4, SHAPE5, SHAPE6, SHAPE7, SHAPE8, SHAPE9, SHAPE10,
            SHAPE11, SHAPE12, SHAPE13, SHAPE14, SHAPE15 -> {
                // bits runs from 1 to 15. For example, SHAPE5 gives 0b0101, so top-left and
                // bottom-right get radius 50 and the other two get 12. SHAPE15 has all four at 50,
                // which is a circle.
                val bits = ordinal - SHAPE1.ordinal + 1
                fun r(bit: Int) = if (bits and (1 shl bit) != 0) 50f else 12f
                corners(p, r(0), r(1), r(2), r(3))
            }
            // Eight sides with a vertex at the top, each corner cut back 10 units.
            AMBER -> roundedPolygon(p, 8, 0f, 10f)
            HEXAGON -> roundedPolygon(p, 6, 0f, 4f)
            // The 30° start turns HEXAGON's pointed top into a flat top, with more rounding.
            HIVE -> roundedPolygon(p, 6, 30f, 14f)
            // Starting half of 45° round gives flat top and side edges instead of a vertex at the
            // top.
            OCTAGON -> roundedPolygon(p, 8, 22.5f, 4f)
            ROUND_PENTAGON -> roundedPolygon(p, 5, 0f, 16f)
            // Top-left and bottom-right are fully round while the other two stay small, so the
            // shape comes to points at top-right and bottom-left.
            LEMON -> corners(p, 50f, 12f, 50f, 12f)
            // Full width but only 76 units tall, centred vertically.
            ROUND_RECTANGLE -> p.addRoundRect(RectF(0f, 12f, 100f, 88f), 18f, 18f, Path.Direction.CW)
            STAMP -> stamp(p)
            FLOWER_1, FLOWER_2, FLOWER_3, FLOWER_4, FLOWER_5, FLOWER_6,
            FLOWER_7, FLOWER_8, FLOWER_9, FLOWER_10, FLOWER_11, FLOWER_12 -> {
                // Six petal counts, first with deep then with shallow petals.
                val i = ordinal - FLOWER_1.ordinal
                // i % 6 picks the petal count, so FLOWER_3 and FLOWER_9 both have six petals.
                val petals = intArrayOf(4, 5, 6, 8, 10, 12)[i % 6]
                val depth = if (i < 6) 0.22 else 0.1
                // |cos(petals·t/2)| repeats every 2π/petals, which gives one lobe per petal. The
                // radius swings between 1 - depth and 1, for example 0.78 to 1 for the deep set.
                polar(p) { t -> 1 - depth + depth * abs(cos(petals * t / 2)) }
            }
            // Overlapping circles of one direction fill as their union under the winding rule.
            FOUR_LEAF -> {
                p.addCircle(29f, 29f, 29f, Path.Direction.CW)
                p.addCircle(71f, 29f, 29f, Path.Direction.CW)
                p.addCircle(29f, 71f, 29f, Path.Direction.CW)
                p.addCircle(71f, 71f, 29f, Path.Direction.CW)
                // The centre circle fills the gap that the four corner circles leave in the
                // middle.
                p.addCircle(50f, 50f, 30f, Path.Direction.CW)
            }
            BUTTERFLY -> {
                p.addCircle(27f, 33f, 27f, Path.Direction.CW)
                p.addCircle(73f, 33f, 27f, Path.Direction.CW)
                p.addCircle(30f, 75f, 21f, Path.Direction.CW)
                p.addCircle(70f, 75f, 21f, Path.Direction.CW)
                // A tall, narrow oval forms the body between the wings.
                p.addOval(RectF(40f, 10f, 60f, 96f), Path.Direction.CW)
            }
            CLOUD -> {
                p.addCircle(26f, 60f, 24f, Path.Direction.CW)
                p.addCircle(50f, 40f, 30f, Path.Direction.CW)
                p.addCircle(76f, 58f, 24f, Path.Direction.CW)
                // The rounded rect flattens the bottom under the three puffs.
                p.addRoundRect(RectF(2f, 56f, 98f, 84f), 14f, 14f, Path.Direction.CW)
            }
            FIRE -> {
                // Starts at the top tip. The left side rises to a second, lower tip at (28, 22)
                // and dips to (40, 42) before returning to the top.
                p.moveTo(50f, 0f)
                p.cubicTo(62f, 22f, 92f, 38f, 92f, 64f)
                p.cubicTo(92f, 86f, 74f, 100f, 50f, 100f)
                p.cubicTo(26f, 100f, 8f, 86f, 8f, 64f)
                p.cubicTo(8f, 46f, 22f, 36f, 28f, 22f)
                p.cubicTo(34f, 32f, 36f, 38f, 40f, 42f)
                p.cubicTo(44f, 28f, 46f, 14f, 50f, 0f)
                p.close()
            }
            // The radius stays between 0.76 and 1.0 of the half-width, so the wavy edge never
            // leaves the box.
            FRIED_EGG -> polar(p) { t -> 0.88 + 0.07 * sin(3 * t) + 0.05 * cos(5 * t) }
            // Six bumps between radius 0.8 and 1.0.
            MILK -> polar(p) { t -> 0.9 + 0.1 * cos(6 * t) }
            MANGO -> {
                p.addOval(RectF(0f, 14f, 100f, 86f), Path.Direction.CW)
                // Rotated about the centre, the 100x72 oval's half-extent along each axis becomes
                // about 43.6, so it stays inside the box.
                p.transform(android.graphics.Matrix().apply { setRotate(-45f, 50f, 50f) })
            }
            SUGAR -> {
                p.addRoundRect(RectF(15f, 15f, 85f, 85f), 12f, 12f, Path.Direction.CW)
                // Turned 45° into a diamond; the 70-unit square's diagonal is about 99, just
                // within the box.
                p.transform(android.graphics.Matrix().apply { setRotate(45f, 50f, 50f) })
            }
            TOAST -> {
                p.addCircle(30f, 30f, 26f, Path.Direction.CW)
                p.addCircle(70f, 30f, 26f, Path.Direction.CW)
                // The rect starts on the circles' centre line, so only their upper halves show
                // above it.
                p.addRoundRect(RectF(6f, 30f, 94f, 98f), 14f, 14f, Path.Direction.CW)
            }
        }
        return p
    }

    companion object {
        /** The shape used when none is stored (the settings' default, "squircle"). */
        @JvmField
        val defaultShape = SQUIRCLE

        /** The shape given to icons whose own art is round and reads badly in the default. */
        @JvmField
        val alternateShape = CIRCLE

        // The welcome guide's quick settings list the first fifteen shapes by position.
        @JvmField val FIRST = entries[0]
        @JvmField val SECOND = entries[1]
        @JvmField val THIRD = entries[2]
        @JvmField val FOURTH = entries[3]
        @JvmField val FIFTH = entries[4]
        @JvmField val SIXTH = entries[5]
        @JvmField val SEVENTH = entries[6]
        @JvmField val EIGHTH = entries[7]
        @JvmField val NINTH = entries[8]
        @JvmField val TENTH = entries[9]
        @JvmField val ELEVENTH = entries[10]
        @JvmField val TWELFTH = entries[11]
        @JvmField val THIRTEENTH = entries[12]
        @JvmField val FOURTEENTH = entries[13]
        @JvmField val FIFTEENTH = entries[14]

        /** The shape stored under key, or null for a key no shape has. */
        @JvmStatic
        fun forKey(key: String?): IconShape? = entries.firstOrNull { it.key == key }

        /** A square of the 100x100 box with corner radius r, as the custom-radius setting draws it. */
        @JvmStatic
        fun roundedSquare(radius: Float): Path =
            Path().apply { corners(this, radius, radius, radius, radius) }

        /** Corner radii top-left, top-right, bottom-right, bottom-left. */
        private fun corners(p: Path, tl: Float, tr: Float, br: Float, bl: Float) {
            // addRoundRect takes an x and a y radius per corner, clockwise from top-left, so each
            // pair repeats one value for circular corners.
            val radii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
            p.addRoundRect(RectF(0f, 0f, 100f, 100f), radii, Path.Direction.CW)
        }

        /** |x|^n + |y|^n = 1 scaled to the box. */
        private fun superellipse(p: Path, n: Double) {
            // 96 straight segments approximate the curve.
            val steps = 96
            for (i in 0 until steps) {
                val t = 2 * PI * i / steps
                val c = cos(t)
                val s = sin(t)
                // The exponent 2/n pushes points toward the corners. With n = 4 at t = 45°, a
                // coordinate is 0.707^0.5 ≈ 0.84, which gives 92 where a circle gives 85.
                val x = 50 + 50 * sign(c) * abs(c).pow(2 / n)
                val y = 50 + 50 * sign(s) * abs(s).pow(2 / n)
                if (i == 0) p.moveTo(x.toFloat(), y.toFloat()) else p.lineTo(x.toFloat(), y.toFloat())
            }
            p.close()
        }

        /** r(t) as a fraction of the box's half-width, traced round the centre. */
        private fun polar(p: Path, r: (Double) -> Double) {
            // 144 segments, one every 2.5°. An r above 1 would draw outside the box.
            val steps = 144
            for (i in 0 until steps) {
                val t = 2 * PI * i / steps
                val x = (50 + 50 * r(t) * cos(t)).toFloat()
                val y = (50 + 50 * r(t) * sin(t)).toFloat()
                if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
            }
            p.close()
        }

        private fun star(p: Path, points: Int, inner: Float) {
            for (i in 0 until points * 2) {
                // Starts straight up at -π/2 and steps π/points, so even i land on outer points
                // and odd i fall between them on the inner radius.
                val t = -PI / 2 + PI * i / points
                val r = if (i % 2 == 0) 50f else 50f * inner
                val x = (50 + r * cos(t)).toFloat()
                val y = (50 + r * sin(t)).toFloat()
                if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
            }
            p.close()
        }

        /** A regular polygon inscribed in the box, its corners rounded off over `round` units. */
        private fun roundedPolygon(p: Path, sides: Int, startDeg: Float, round: Float) {
            val xs = FloatArray(sides)
            val ys = FloatArray(sides)
            for (i in 0 until sides) {
                // Subtracting 90° puts the first vertex at the top when startDeg is 0.
                val t = Math.toRadians(startDeg - 90.0) + 2 * PI * i / sides
                xs[i] = (50 + 50 * cos(t)).toFloat()
                ys[i] = (50 + 50 * sin(t)).toFloat()
            }
            for (i in 0 until sides) {
                val prev = (i + sides - 1) % sides
                val next = (i + 1) % sides
                // Each corner becomes a quadratic curve from a point round units back along the
                // incoming edge to one along the outgoing edge, with the vertex as control. A
                // regular hexagon in this box has 50-unit sides, so HIVE's 14 leaves 22 straight
                // units per side.
                val inX = toward(xs[i], ys[i], xs[prev], ys[prev], round)
                val outX = toward(xs[i], ys[i], xs[next], ys[next], round)
                if (i == 0) p.moveTo(inX[0], inX[1]) else p.lineTo(inX[0], inX[1])
                p.quadTo(xs[i], ys[i], outX[0], outX[1])
            }
            p.close()
        }

        private fun toward(x: Float, y: Float, tx: Float, ty: Float, d: Float): FloatArray {
            val len = Math.hypot((tx - x).toDouble(), (ty - y).toDouble()).toFloat()
            // The cut is capped at half the edge, so the two cuts on one edge never cross. A
            // zero-length edge moves nothing instead of dividing by zero.
            val f = if (len == 0f) 0f else minOf(d, len / 2) / len
            return floatArrayOf(x + (tx - x) * f, y + (ty - y) * f)
        }

        /** A square whose edges are scalloped like a postage stamp's. */
        private fun stamp(p: Path) {
            val bumps = 8
            // Eight scallops of 12.5 units along each side.
            val step = 100f / bumps
            p.moveTo(0f, 0f)
            // Each edge is traced clockwise with its control points 6 units inside, so the
            // scallops bite about 3 units into the box, the curve's peak being half its control
            // offset.
            for (i in 0 until bumps) p.quadTo(step * i + step / 2, 6f, step * (i + 1), 0f)
            for (i in 0 until bumps) p.quadTo(94f, step * i + step / 2, 100f, step * (i + 1))
            for (i in 0 until bumps) p.quadTo(100f - step * i - step / 2, 94f, 100f - step * (i + 1), 100f)
            for (i in 0 until bumps) p.quadTo(6f, 100f - step * i - step / 2, 0f, 100f - step * (i + 1))
            p.close()
        }
    }
}
