/*
 * Publishes, through iconList, the files of icon_studio/<folderName> under the external files
 * directory. The files are filtered by IconFileFilter(0), and each becomes OptionsItem(name, 0).
 * If the directory exists at creation, a DirectoryObserver watches it with an IconPackApplyAction
 * listener. onCleared stops that watch.
 */
package app.editor.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.editor.data.DefaultLoaderHolder
import app.editor.file.DirectoryObserver
import app.editor.file.IconFileFilter
import java.io.File

class IconFilesViewModel(application: Application,folderName:String):AndroidViewModel(application) {
    private val repository:DefaultLoaderHolder = DefaultLoaderHolder(application)
    val iconList:MutableLiveData<List<OptionsItem>> = MutableLiveData()
    /**
     * Stays null when the directory was missing at construction, so a directory created later is
     * not watched.
     */
    private val directoryWatcher:DirectoryObserver?
    init {
        // The first load runs before the watcher is created.
        loadFiles(application.getExternalFilesDir(null).toString() + "/icon_studio/" +folderName)
        val dirPath = getApplication<Application>().getExternalFilesDir(null).toString() + "/icon_studio/" +folderName
        val listener = IconPackApplyAction(this, dirPath)
        val directoryFile = File(dirPath)
        if (directoryFile.exists()) {
            directoryWatcher = DirectoryObserver(listener, directoryFile.absolutePath)
            directoryWatcher.startWatching()
        } else {
            directoryWatcher = null
        }

    }
    fun loadFiles(filePath: String) {
        val folder = File(filePath)
        var files:List<OptionsItem> = emptyList()
        // A missing path, a non-directory, or a null from listFiles all post an empty list.
        if (folder.exists() && folder.isDirectory) {
            val fileArray = folder.listFiles(IconFileFilter(0))
            if (fileArray != null) {
                files = fileArray.map { file ->
                    OptionsItem(file.name, 0)
                }
            }
        }
        // postValue hands the value to the main thread, so this may be called off it; posts made
        // close together can merge, and only the last value is delivered.
        iconList.postValue(files)
    }

    override fun onCleared() {
        super.onCleared()
        directoryWatcher?.stopWatching()
    }
}
