/*
 * Runs as a Callable submitted after a download. Its return value is only the Log.i result. Its
 * real output is the bitmaps it appends to the widget view and the update it launches on the main
 * dispatcher.
 */
package app.clicks.typed;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.util3.ImageLoadRunner;
import app.util3.LazyHolder;
import app.util3.RunnableCoroutine;

import app.util.StringUtils;
import app.image.IconShapePrefs;

import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs after a download. It unpacks the archive named after sourceDir into sourceDir and deletes
 * it, decodes every file in sourceDir, and schedules the widget update.
 */
public final class ResourceDownloadTask implements Callable {

    public final ImageView widget;

    public final File zipDir;

    public final File sourceDir;

    public final ComposeWidgetView composeWidgetView;

    public ResourceDownloadTask(ImageView imageView, ComposeWidgetView composeWidgetView, File file,
            File file2) {
        this.zipDir = file;
        this.sourceDir = file2;
        this.composeWidgetView = composeWidgetView;
        this.widget = imageView;
    }

    @Override
    public final Object call() {
        File file = this.sourceDir;
        // The archive name comes from the target folder; for example, a sourceDir named clock
        // gives zipDir/clock.zip.
        File file2 = new File(zipDir, StringUtils.concat(file.getName(), ".zip"));
        // A missing archive is not an error; decoding then runs over whatever sourceDir already
        // holds.
        if (file2.isFile()) {
            try {
                IconShapePrefs.unzipTo(file2, file.getPath());
                // The delete runs only once unzipTo returns, so an archive whose extraction throws
                // stays on disk.
                file2.delete();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        // listFiles returns null when sourceDir is not a directory or cannot be read. In that case
        // no bitmaps are added and no update is launched.
        File[] listFiles = this.sourceDir.listFiles();
        ComposeWidgetView composeWidgetView = this.composeWidgetView;
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList(listFiles.length);
            for (File file3 : listFiles) {
                // decodeFile returns null for a file it cannot decode, and that null is still
                // added, so the list keeps one entry per file.
                arrayList.add(BitmapFactory.decodeFile(file3.getAbsolutePath()));
            }
            // The new bitmaps are appended to any already held, not swapped in for them.
            composeWidgetView.bitmaps.addAll(arrayList);
            androidx.window.embedding.f_2 updateTask =
                    new androidx.window.embedding.f_2(2, composeWidgetView, this.widget);
            ImageLoadRunner runner = new ImageLoadRunner(updateTask, null);
            // Runs the update on the main dispatcher within the shared scope
            BuildersKt.launch((CoroutineScope) LazyHolder.lazyScope.getValue(), Dispatchers.getMain(),
                    CoroutineStart.DEFAULT, new RunnableCoroutine(runner, null));
        }
        return Log.i(composeWidgetView.TAG,
                "downloadResource: download onSuc delete zipFile=" + file2);
    }

}
