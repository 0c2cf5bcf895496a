// Stand-in for the Unity ironSource-ads SDK's banner view, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.ironsourceads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner: it never loads an ad. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
