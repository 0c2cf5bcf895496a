// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.sdk.controller;

public class v_2 {
    public static void i(v_2 controller, String message) {
    }

    public static class r_2 {
        public static void c(r_2 callback, boolean flag, Object first, Object second) {
        }
    }
}
