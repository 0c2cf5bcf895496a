/*
 * Runs LoadIconPackJob inside coroutineScope, so run returns only after the load completes.
 */
package app.icons.ui

import com.galnerel.edit.studio.MainActivity
import kotlinx.coroutines.coroutineScope

class ReloadIconPackJob(private val activity: MainActivity) {
    suspend fun run() {
        coroutineScope { LoadIconPackJob(activity).run() }
    }
}
