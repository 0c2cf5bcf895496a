/*
 * Handles a tap on one shape option. It looks up the IconShape at shapeIndex in the editor's
 * shapeItems and stores that shape's string key on the edited background. It then broadcasts an
 * icon update. Most keys are lowercase forms of the enum names.
 */
package app.editor.ui

import android.view.View
import app.util.IconShape
import util.AppBroadcasts

class ShapeClickListener(private val editor: ShapeEditSheet, private val shapeIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // shapeIndex must be a valid index into shapeItems, or the lookup throws.
        editor.background.shape = when (editor.shapeItems[shapeIndex]) {
            IconShape.CIRCLE -> "circle"
            IconShape.SQUIRCLE -> "squircle"
            // ROUND_SQUARE and ROUNDED_SQUARE map to one key, so the stored string cannot tell
            // them apart.
            IconShape.ROUND_SQUARE, IconShape.ROUNDED_SQUARE -> "round_square"
            IconShape.SQUARE -> "square"
            IconShape.TEARDROP -> "teardrop"
            IconShape.SQUARE_SMALL_CORNER -> "square_small_corner"
            IconShape.HEART -> "heart"
            IconShape.STAR -> "star"
            // SHAPE1 through SHAPE15 drop the underscore, so SHAPE7 becomes "shape7".
            IconShape.SHAPE1 -> "shape1"
            IconShape.SHAPE2 -> "shape2"
            IconShape.SHAPE3 -> "shape3"
            IconShape.SHAPE4 -> "shape4"
            IconShape.SHAPE5 -> "shape5"
            IconShape.SHAPE6 -> "shape6"
            IconShape.SHAPE7 -> "shape7"
            IconShape.SHAPE8 -> "shape8"
            IconShape.SHAPE9 -> "shape9"
            IconShape.SHAPE10 -> "shape10"
            IconShape.SHAPE11 -> "shape11"
            IconShape.SHAPE12 -> "shape12"
            IconShape.SHAPE13 -> "shape13"
            IconShape.SHAPE14 -> "shape14"
            IconShape.SHAPE15 -> "shape15"
            IconShape.AMBER -> "amber"
            IconShape.HEXAGON -> "hexagon"
            IconShape.LEMON -> "lemon"
            IconShape.HIVE -> "hive"
            IconShape.OCTAGON -> "octagon"
            IconShape.ROUND_PENTAGON -> "round_pentagon"
            IconShape.ROUND_RECTANGLE -> "round_rectangle"
            IconShape.STAMP -> "stamp"
            // FLOWER_1 through FLOWER_12 keep their underscore, so FLOWER_3 becomes "flower_3".
            IconShape.FLOWER_1 -> "flower_1"
            IconShape.FLOWER_2 -> "flower_2"
            IconShape.FLOWER_3 -> "flower_3"
            IconShape.FLOWER_4 -> "flower_4"
            IconShape.FLOWER_5 -> "flower_5"
            IconShape.FLOWER_6 -> "flower_6"
            IconShape.FLOWER_7 -> "flower_7"
            IconShape.FLOWER_8 -> "flower_8"
            IconShape.FLOWER_9 -> "flower_9"
            IconShape.FLOWER_10 -> "flower_10"
            IconShape.FLOWER_11 -> "flower_11"
            IconShape.FLOWER_12 -> "flower_12"
            IconShape.STAR_12 -> "star_12"
            IconShape.FOUR_LEAF -> "four_leaf"
            IconShape.BUTTERFLY -> "butterfly"
            IconShape.CLOUD -> "cloud"
            IconShape.FIRE -> "fire"
            IconShape.FRIED_EGG -> "fried_egg"
            IconShape.MILK -> "milk"
            IconShape.MANGO -> "mango"
            IconShape.SUGAR -> "sugar"
            IconShape.TOAST -> "toast"
            // A null entry and NONE both store "none". Any enum value not listed here falls
            // through to "customize".
            IconShape.NONE, null -> "none"
            else -> "customize"
        }
        // The broadcast is sent only after the new shape string is stored. requireContext throws
        // if the sheet is not attached.
        AppBroadcasts.sendUpdateIconsBroadcast(editor.requireContext())
    }
}
