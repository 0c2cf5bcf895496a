// Stand-in for the Unity ironSource-ads SDK's interstitial loader, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.ironsourceads.interstitial;

/** Loading never succeeds here, so no ad reaches the caller. */
public final class InterstitialAdLoader {
    public static void b(Object request) {
    }
}
