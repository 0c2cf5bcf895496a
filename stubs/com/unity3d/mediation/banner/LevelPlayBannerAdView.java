// Stand-in for the Unity LevelPlay SDK's banner view, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner: it never loads an ad. */
public class LevelPlayBannerAdView extends FrameLayout {
    public LevelPlayBannerAdView(Context context) {
        super(context);
    }
}
