// Stand-in for the ironSource SDK's native ad, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/** A native ad that never loads. */
public class LevelPlayNativeAd {
    public static void c(LevelPlayNativeAd ad) {
    }

    public static void f(LevelPlayNativeAd ad, AdInfo info) {
    }
}
