/*
 * Shows the sort dialog only when the context is a FragmentActivity hosting a ThemeFragment;
 * otherwise construction does nothing.
 */
package app.theme

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.welrovan.oreo.R

/**
 * The theme page's sort menu, opened by its sort button: newest first (0, the config's order) or
 * most liked first (1). The choice goes to SortOrderClickListener, which stores it as
 * "theme_latest_sort" and reloads the latest page.
 */
class PopMorePop(context: Context) {
    init {
        val fragment = (context as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<ThemeFragment>()?.firstOrNull()
        if (fragment != null) {
            val sortValues = intArrayOf(0, 1)
            val current = context.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0)
            // The saved value becomes the checked row: 1 checks the second row, while a value not
            // in sortValues gives -1, which coerceAtLeast turns into row 0. sortValues goes to the
            // listener so the tapped row maps back to the value it stores.
            AlertDialog.Builder(context)
                .setTitle(R.string.theme_sort)
                .setSingleChoiceItems(
                    arrayOf(context.getString(R.string.theme_sort_newest), context.getString(R.string.theme_sort_liked)),
                    sortValues.indexOf(current).coerceAtLeast(0),
                    SortOrderClickListener(fragment, sortValues)
                )
                .show()
        }
    }
}
