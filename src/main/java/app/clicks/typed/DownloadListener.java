/*
 * Bridges a download callback to resource processing. When the download succeeds, it hands its
 * stored image view, widget view, archive directory and target directory to a
 * ResourceDownloadTask. It submits that task through ImageLoadLauncher, so unpacking and decoding
 * run there rather than inside the callback.
 */
package app.clicks.typed;

import android.widget.ImageView;

import com.welrovan.cmnwidgetsdk.ComposeWidgetView;
import com.lib.request.Request;

import java.io.File;

import app.util3.ImageLoadLauncher;

public final class DownloadListener implements Request.DownloadCallback {

    public final ComposeWidgetView composeWidgetView;

    public final File zipDir;

    public final File unzipDir;

    public final ImageView imageView;

    public DownloadListener(ImageView imageView, ComposeWidgetView composeWidgetView, File file,
            File file2) {
        this.composeWidgetView = composeWidgetView;
        this.zipDir = file;
        this.unzipDir = file2;
        this.imageView = imageView;
    }

    @Override
    public final void onError() {
        String str = this.composeWidgetView.TAG;
    }

    @Override
    public final void onProgress(long j, long j2) {
    }

    @Override
    public final void onSuc() {
        File file = this.zipDir;
        File file2 = this.unzipDir;
        ImageView imageView = this.imageView;
        ComposeWidgetView composeWidgetView = this.composeWidgetView;
        // The fields are passed in the order the task constructor expects: image view, widget
        // view, archive directory, then unpack directory.
        ImageLoadLauncher.submit(new ResourceDownloadTask(imageView, composeWidgetView, file, file2));
    }

}
