/*
 * Checks that ImageLoadLauncher.launch runs the callable on a thread other than the caller's. The
 * latch lets the test wait for the callable, and the AtomicReference carries the thread it ran on
 * back to the test thread.
 */
package app.util3;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadLauncherTest {
    @Test
    public void callableRunsOffTheCallingThreadInTheSharedScope() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        ImageLoadLauncher.launch(() -> {
            thread.set(Thread.currentThread());
            ran.countDown();
            return null;
        });
        // If the callable never runs, await returns false after 5 seconds and the test fails
        // instead of hanging.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), thread.get());
    }
}
