/*
 * Holds an immutable name and resource id pair, with data-class equality and copy.
 */
package app.editor.ui

data class OptionsItem(val name: String, val resId: Int)
