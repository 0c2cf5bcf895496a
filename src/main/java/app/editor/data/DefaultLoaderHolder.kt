package app.editor.data

import android.app.Application

/**
 * The icon files screen's repository. It holds the application that the file listings are
 * read through.
 */
class DefaultLoaderHolder(val application: Application)
