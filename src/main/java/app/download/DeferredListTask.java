/*
 * Runnable with two behaviours, chosen by the constructor that built it. The four untyped fields
 * mean different things in each mode. The list form (mode 0) replaces a list's contents with new
 * items; if the RecyclerView is still attached, it also hides a view and refreshes the adapter.
 * The download form (mode 1) has DownloadParser parse a file and a response body into a list, and
 * reports any throwable to the callback's onError.
 */
package app.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.Request;
import com.lib.request.util.DownloadParser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * mode 0：在UI线程刷新列表；mode 1：解析下载内容，失败时回调onError
 */
public final class DeferredListTask implements Runnable {
    /**
     * Only the constructors set this: 1 for the download form, 0 for the list form. run() treats
     * any value other than 0 as the download form.
     */
    public final int mode;

    public final Object extra;
    public final Object target;
    public final ArrayList list;
    public final Serializable payload;

    public DeferredListTask(File file, Response response, ArrayList arrayList, Request.DownloadCallback downloadCallback) {
        this.mode = 1;
        this.payload = file;
        this.extra = response;
        this.list = arrayList;
        this.target = downloadCallback;
    }

    public DeferredListTask(ArrayList arrayList, ArrayList newItems, RecyclerView recyclerView, View view) {
        this.mode = 0;
        this.list = arrayList;
        this.payload = newItems;
        this.extra = recyclerView;
        this.target = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ArrayList arrayList = this.list;
                // The list is replaced even when the RecyclerView is detached; only the view
                // changes are skipped.
                arrayList.clear();
                arrayList.addAll((ArrayList) this.payload);
                RecyclerView recyclerView = (RecyclerView) this.extra;
                if (recyclerView.isAttachedToWindow()) {
                    ((View) this.target).setVisibility(8);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                File file = (File) this.payload;
                Response response = (Response) this.extra;
                ArrayList arrayList = this.list;
                Throwable failure = null;
                try {
                    // Any throwable from parsing, including a failed cast of the body, becomes a
                    // failure.
                    DownloadParser.parse(file, (ResponseBody) response.body(), arrayList);
                } catch (Throwable e) {
                    failure = e;
                }
                // Success stays silent here; only a failure calls back.
                if (failure != null) {
                    ((Request.DownloadCallback) this.target).onError();
                }
                return;
            }
        }
    }
}
