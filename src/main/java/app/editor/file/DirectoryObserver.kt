/*
 * Turns FileObserver events for one folder into a bare callback and drops the event code and file
 * name. Nothing arrives before startWatching, and onChange runs on FileObserver's background
 * thread.
 */
package app.editor.file

import android.os.FileObserver

/**
 * Watches one folder and runs onChange whenever a file in it is added, removed, renamed or
 * rewritten. Reads of the folder (such as listing it) are not changes, so a listener that lists
 * the folder does not trigger itself.
 */
@Suppress("DEPRECATION")
class DirectoryObserver(
    private val onChange: () -> Any?,
    path: String
) : FileObserver(path, CREATE or DELETE or MOVED_FROM or MOVED_TO or CLOSE_WRITE) {

    override fun onEvent(event: Int, path: String?) {
        onChange()
    }
}
