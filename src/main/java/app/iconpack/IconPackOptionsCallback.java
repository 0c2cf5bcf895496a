/*
 * Parsing runs on whichever thread calls onLoaded, and only the tab update is posted to the
 * manager's handler. Because the cached copy and then the server's copy each arrive here,
 * updateTabs can run twice, with the later options replacing the earlier ones. A failure logs the
 * error and leaves the next step to handleFallback.
 */
package app.iconpack;

import android.util.Log;

import com.facebook.ads.TaggedDispatcher;

import java.util.ArrayList;

/**
 * Receives the icon pack options JSON of Request.reqDataDisRectResponse (the cached copy first,
 * then the server's) and hands the options to the tabs presenter's dispatcher on the main thread.
 * A failed request gets the manager's fallback.
 */
public final class IconPackOptionsCallback implements IconPackCallback {
    public final IconPackManager manager;
    public final TaggedDispatcher dispatcher;

    public IconPackOptionsCallback(IconPackManager manager, TaggedDispatcher dispatcher) {
        this.manager = manager;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onLoaded(String json) {
        ArrayList<IconPackOption> options = manager.parseOptions(json);
        manager.handler.post(() -> dispatcher.updateTabs(options));
    }

    @Override
    public void onFailed() {
        Log.e("IconPackManager", "Error fetching options");
        manager.handleFallback(dispatcher);
    }
}
