// Stand-in for the Unity ironSource-ads SDK's rewarded loader, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.ironsourceads.rewarded;

/** Loading never succeeds here, so no reward is ever reported. */
public final class RewardedAdLoader {
    public static void b(Object request) {
    }
}
