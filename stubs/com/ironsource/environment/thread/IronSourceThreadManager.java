// Stand-in for the ironSource SDK's thread manager, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public final class IronSourceThreadManager {
    /** Runs the command, then releases whoever waits on the latch. */
    public static void b(Runnable command, CountDownLatch latch) {
        try {
            command.run();
        } finally {
            latch.countDown();
        }
    }
}
