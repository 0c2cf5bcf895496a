// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource;

public class go {
    public static void Q(go owner, com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData data, com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder binder) {
    }
}
