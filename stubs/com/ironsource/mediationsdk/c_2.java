// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.InterstitialPlacement;

import java.util.List;

public class c_2 {
    public static void c(AbstractAdapter adapter, String instanceId, List<InterstitialPlacement> placements) {
    }

    public static void f(AbstractAdapter adapter, String instanceId, List<?> placements) {
    }
}
