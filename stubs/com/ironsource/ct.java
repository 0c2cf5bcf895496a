// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource;

public class ct {
    public static void i(ts owner, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }

    public static void e(android.content.Context context, vs second, ts third) {
    }

    public static class a {
        public static void c(ts owner, ps argument) {
        }
    }
}
