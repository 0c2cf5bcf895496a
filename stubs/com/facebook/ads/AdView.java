// Stand-in for Meta Audience Network's banner view (the SDK is not served by a registry). It shows
// no ads; only what the project's TaggedDispatcher calls: the accessor through which the view's
// parent callback hands a configuration change back to the view.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    public static void access$001(AdView view, Configuration configuration) {
        view.onConfigurationChanged(configuration);
    }
}
