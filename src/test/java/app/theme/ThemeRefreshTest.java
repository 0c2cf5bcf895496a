/*
 * Checks that the themes page holds back a config that arrives while its activity is stopped, and
 * applies it on the next return. The mock server's dispatcher blocks every request on the latch,
 * so the fetch stays in flight while the activity goes through a full stop, restart and stop
 * cycle. The test then releases the answer, waits until the view model reports a SuccessResult,
 * and checks that the stopped page still shows no themes. The second restart must show both themes
 * from the response body. The After method also counts the latch down, so a failing test never
 * leaves the dispatcher thread waiting.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The themes page takes a config that arrived while the user was away on the first return. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRefreshTest {
    final MockWebServer server = new MockWebServer();
    /**
     * The count is 1, so a single countDown releases every waiting request; further countDowns do
     * nothing.
     */
    final CountDownLatch answer = new CountDownLatch(1);

    @After
    public void stopServer() throws Exception {
        // Releasing the latch before shutdown lets a dispatcher thread still parked in await
        // return at once, instead of holding up the shutdown.
        answer.countDown();
        server.shutdown();
    }

    @Test
    public void configFetchedWhileAwayShowsOnFirstReturn() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // If the latch is never released, the request is still answered after 10 seconds.
                // The boolean that await returns is ignored.
                answer.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"config_version\":3,\"themes\":[{\"theme_name\":\"Ocean\","
                        + "\"theme_like\":120},{\"theme_name\":\"Forest\",\"theme_like\":7}]}");
            }
        });
        // This is set before the activity is built, so any fetch started while the activity is
        // created goes to the mock server.
        ThemeConfigService.themeConfigUrl = server.url("/Themes_cfg.txt").toString();
        ActivityController<KKStoreTabHostActivity> controller = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KKStoreTabHostActivity.class)).setup();
        ThemeFragment page = (ThemeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        // With the page as owner, the provider returns the model held in the page's own
        // ViewModelStore, creating it if it is absent.
        theme.online.ThemeOnlineViewModel model =
                new androidx.lifecycle.ViewModelProvider(page).get(theme.online.ThemeOnlineViewModel.class);
        // The user leaves and comes back once before the config arrives, and leaves again.
        controller.pause().stop().restart().start().resume().pause().stop();
        // The answer is released only once the activity is stopped again, so the config arrives
        // while the user is away.
        answer.countDown();
        // Polls up to 1000 times at 10 ms, about 10 seconds. Each round idles the main looper so
        // posted state updates can run. If success never comes, the loop just ends and the
        // assertions below decide.
        for (int i = 0; i < 1000 && !(model.getConfigState().getValue() instanceof app.result.SuccessResult); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the final success update posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.latestView.themes.size());

        controller.restart().start().resume();
        // Runs the main-looper work queued by the restart, so the deferred config reaches the page
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.latestView.themes.size());
    }
}
