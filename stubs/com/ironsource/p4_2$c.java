// Stand-in for the ironSource (LevelPlay) mediation SDK's internal class of this name, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource;

public class p4_2$c {
    public static void b(p4_2 owner, String name, p4_2.d argument) {
    }
}
