// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource;

public class ml {
    public static void c(ml owner, com.unity3d.mediation.banner.LevelPlayBannerAdViewListener listener) {
    }

    public static void o(com.unity3d.mediation.LevelPlayAdInfo info, ml owner) {
    }

    public static void m(com.unity3d.mediation.LevelPlayAdInfo info, com.unity3d.mediation.LevelPlayAdError error, ml owner) {
    }
}
