package app.editor.ui

/**
 * Pairs a display name with a resource id; equal fields compare equal.
 */
internal data class OptionsItem(val name: String, val resId: Int)
