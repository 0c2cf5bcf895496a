/*
 * Adapts the request library's callback to a ListCallback: lists are forwarded and raw response
 * text is written to LockerLogger.
 */
package app.widget;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.torrovex.launcher.locker.LockerLogger;

import java.util.ArrayList;

/**
 * Passes request results on to a ListCallback. Normal and upgrade results go through the same
 * delivery.
 */
public final class RequestListCallback implements Request.Callback {
     public final ListCallback listener;
     public final int columnCount;

    public RequestListCallback(ListCallback listener, int columnCount) {
        this.listener = listener;
        this.columnCount = columnCount;
    }

    @Override // com.lib.request.Request.Callback
    public final void onError2(Throwable th) {
        // Errors are not forwarded, so the ListCallback gets no call when a request fails.
        PrefUtils.Companion.getClass();
    }

    @Override // com.lib.request.Request.Callback
    public final void onResult(ArrayList list) {
        // The list callbacks in this package post their UI work with runOnUiThread themselves.
        listener.onListLoaded(list);
    }

    @Override // com.lib.request.Request.Callback
    public final void onRawResult(String str) {
        // Raw response text goes only to the log; the ListCallback never sees it.
        LockerLogger.log(str);
    }

    @Override // com.lib.request.Request.Callback
    public final void onUpgrade(ArrayList list) {
        listener.onListLoaded(list);
    }
}
