package app.clicks.typed;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;

import util.heap.n_2;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.util3.ImageLoadRunner;
import app.util3.LazyHolder;
import app.util3.RunnableCoroutine;

import app.util.StringUtils;

import y8.h0_2;
import y8.v_2;
import y8.x_2;

/**
 * Runs after a download. It deletes the archive named after sourceDir, decodes every file in
 * sourceDir, and schedules the widget update.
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
        // For example, a sourceDir named "themes" gives zipDir/themes.zip.
        File file2 = new File(zipDir, StringUtils.concat(file.getName(), ".zip"));
        if (file2.isFile()) {
            try {
                file2.delete();
            } catch (Throwable th) {
                r9.d.e(th);
            }
        }
        // listFiles returns null when sourceDir is missing or not a directory; then no bitmaps are
        // added and no update runs.
        File[] listFiles = this.sourceDir.listFiles();
        ComposeWidgetView composeWidgetView = this.composeWidgetView;
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList(listFiles.length);
            for (File file3 : listFiles) {
                // decodeFile returns null for files it can't decode, and those nulls are added as
                // well.
                arrayList.add(BitmapFactory.decodeFile(file3.getAbsolutePath()));
            }
            // Bitmaps are appended, so entries already in the view's list remain.
            composeWidgetView.bitmaps.addAll(arrayList);
            androidx.window.embedding.f_2 updateTask =
                    new androidx.window.embedding.f_2(2, composeWidgetView, this.widget);
            b8.k_2 lazyScope = LazyHolder.lazyScope;
            f9.e defaultDispatcher = h0_2.a;
            z8.d mainDispatcher = n_2.a;
            ImageLoadRunner runner = new ImageLoadRunner(updateTask, null);
            // Runs the update on the main dispatcher within the shared scope
            x_2.l((v_2) LazyHolder.lazyScope.getValue(), mainDispatcher,
                    new RunnableCoroutine(runner, null), 2);
        }
        // The message is logged even when nothing was decoded.
        return Log.i(composeWidgetView.TAG,
                "downloadResource: download onSuc delete zipFile=" + file2);
    }

}
