/*
 * Runs the feedback chat end to end under Robolectric against a local MockWebServer. The app finds
 * the server through the feedback.server_url system property, so setUp starts the server and sets
 * the property before the launcher is built, and tearDown clears it. Each test opens the chat
 * through the sidebar tool and either sends a message or binds the reply service by hand. It then
 * polls with the shared await helper until the chat list, the preferences file "cache" or the
 * stored chat file changes. Request bodies are Base64-decoded and decrypted with WallpaperUtils,
 * and replies are encrypted the same way, so the test and the app must use the same cipher.
 */
package com.example.feedback_client;

import static com.welrovan.sidebar.SidebarScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherStartTest;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarToolsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.wallpaper.util.WallpaperUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The feedback chat that the sidebar's feedback tool opens, against a local feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {
    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets its own server
     * and its own response queue.
     */
    private final MockWebServer server = new MockWebServer();
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // The server is started before url() is read, so the port written into the property is the
        // one actually listening when the launcher is built on the next lines.
        server.start();
        System.setProperty("feedback.server_url", server.url("/").toString());
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherStartTest.finishLoading();
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared before shutdown, so a later test never picks up the URL of a
        // stopped server.
        System.clearProperty("feedback.server_url");
        server.shutdown();
    }

    /**
     * Robolectric only records the intent that the tool click asks to start. The chat is therefore
     * built from that recorded intent, so it sees exactly the extras the launcher put in.
     */
    private MainActivity openChat() {
        SidebarToolsTest.tool(launcher, 5).performClick();
        Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    @Test
    public void sentFeedbackReachesTheServerEncryptedAndJoinsTheChat() throws Exception {
        // One 200 response is queued for the single send request. A second request would find no
        // queued response.
        server.enqueue(new MockResponse().setResponseCode(200));
        MainActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.feedback_input)).setText("icons are too small");
        chat.findViewById(R.id.feedback_send).performClick();
        // The send finishes off the main thread, so the test polls until the chat list has its
        // first entry.
        await(() -> !chat.chatList.isEmpty());

        assertEquals("icons are too small", chat.chatList.get(0).title);
        // After a successful send the input field is emptied.
        assertEquals("", chat.inputText.getText().toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/feedback.php", request.getPath());
        // The body is Base64 text of the encrypted JSON. Flag 0 is Base64.DEFAULT.
        JSONObject sent = new JSONObject(WallpaperUtils.decryptString(Base64.decode(request.getBody().readUtf8(), 0)));
        assertEquals("icons are too small", sent.getString("content"));
        assertEquals(MainActivity.productName, sent.getString("product_name"));
    }

    @Test
    public void failedSendKeepsTheDraft() {
        // The 500 status makes the send fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.feedback_input)).setText("crash on start");
        chat.findViewById(R.id.feedback_send).performClick();
        // The failure is observed through the draft that is kept under content_cache in the
        // "cache" preferences. The chat list then stays empty.
        await(() -> "crash on start".equals(chat.getSharedPreferences("cache", 0).getString("content_cache", null)));
        assertTrue(chat.chatList.isEmpty());
    }

    @Test
    public void supportRepliesAreSavedAndShownInTheOpenChat() throws Exception {
        // The reply is a JSON array of entries with content, source and time. The server sends it
        // encrypted, as the app expects.
        String reply = "[{\"content\":\"fixed in the next update\",\"source\":\"1\",\"time\":\"1700000000000\"}]";
        server.enqueue(new MockResponse().setBody(WallpaperUtils.encryptString(reply)));
        MainActivity chat = openChat();
        // The chat binds the reply service; run it as the system would. Its poller asks at once.
        assertEquals(1, shadowOf(launcher.getApplication()).getBoundServiceConnections().size());
        // Robolectric does not run a bound service by itself, so the test creates and binds
        // GetFeedBackService directly.
        org.robolectric.android.controller.ServiceController<GetFeedBackService> service =
                Robolectric.buildService(GetFeedBackService.class, new Intent(chat, GetFeedBackService.class)).create().bind();
        await(() -> !chat.chatList.isEmpty());
        // Then it waits for the next round, 10 minutes on, until the service ends.
        await(() -> service.get().worker.getState() == Thread.State.TIMED_WAITING);
        // Destroying the service must end the worker. The join waits up to 5000 ms before the
        // check that it is dead.
        service.destroy();
        service.get().worker.join(5000);
        assertFalse(service.get().worker.isAlive());

        assertEquals("fixed in the next update", chat.chatList.get(0).title);
        com.welrovan.sidebar.SidebarScreensTest.assertReadable(chat, chat.inputText);
        assertEquals(1, chat.chatList.get(0).count);
        // The reply's time is stored as a long under "time". The next test shows that a later poll
        // asks from this value.
        assertEquals(1700000000000L, chat.getSharedPreferences("cache", 0).getLong("time", 0));
        assertEquals("/feedback_reply.php", server.takeRequest().getPath());
        // Replies are also written to CHATDATA.txt in the feedback directory.
        String saved = app.network.AppUtils.readFileText(
                app.network.AppUtils.getFeedbackFile(chat, MainActivity.feedbackDirName), "CHATDATA.txt");
        assertTrue(saved.contains("fixed in the next update"));
    }

    /** Each poll asks for the replies after the last one stored, so the next round stores no copy. */
    @Test
    public void aLaterPollAsksFromTheLastStoredReplyAndStoresNoCopy() throws Exception {
        // Two replies, 60000 ms apart, that the dispatcher hands out by time.
        JSONArray replies = new JSONArray("[{\"content\":\"thanks\",\"source\":\"1\",\"time\":\"1700000000000\"},"
                + "{\"content\":\"fixed\",\"source\":\"1\",\"time\":\"1700000060000\"}]");
        // The dispatcher runs on the server's thread while the test thread reads this list, hence
        // a copy-on-write list.
        java.util.List<Long> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The server answers with the replies newer than the time asked for.
                JSONArray newer = new JSONArray();
                try {
                    // Records the time the poller sent, read from the decrypted request body.
                    asked.add(new JSONObject(WallpaperUtils.decryptString(Base64.decode(request.getBody().readUtf8(), 0))).getLong("time"));
                    for (int i = 0; i < replies.length(); i++) {
                        // Only replies strictly newer than the requested time are kept. For
                        // example, a request with 0 gets both replies, and a request with
                        // 1700000060000 gets an empty array.
                        if (replies.getJSONObject(i).getLong("time") > asked.get(asked.size() - 1)) {
                            newer.put(replies.get(i));
                        }
                    }
                    return new MockResponse().setBody(WallpaperUtils.encryptString(newer.toString()));
                } catch (Exception e) {
                    // dispatch cannot throw checked exceptions, so any parse error is rethrown as
                    // an AssertionError.
                    throw new AssertionError(e);
                }
            }
        });
        MainActivity chat = openChat();
        org.robolectric.android.controller.ServiceController<GetFeedBackService> service =
                Robolectric.buildService(GetFeedBackService.class, new Intent(chat, GetFeedBackService.class)).create().bind();
        // The first round is done once both replies are in the list and the worker is sleeping.
        await(() -> chat.chatList.size() == 2 && service.get().worker.getState() == Thread.State.TIMED_WAITING);
        // The poller's next round, as it runs when its ten minutes are up.
        Thread next = new Thread(service.get().worker);
        next.start();
        // One updateAction broadcast per round, so a count of 2 means the second round has
        // finished.
        await(() -> shadowOf(launcher.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> GetFeedBackService.updateAction.equals(sent.getAction())).count() == 2);
        service.destroy();
        // Interrupting ends the new thread's sleep after its round.
        next.interrupt();

        // The first round asks from 0 because no time is stored yet. The second asks from the last
        // stored reply's time.
        assertEquals(java.util.Arrays.asList(0L, 1700000060000L), asked);
        assertEquals(2, chat.chatList.size());
        // The second round got an empty array, so the file still holds only the two original
        // entries.
        assertEquals(2, new JSONArray(app.network.AppUtils.readFileText(
                app.network.AppUtils.getFeedbackFile(chat, MainActivity.feedbackDirName), "CHATDATA.txt")).length());
    }

    @Test
    public void faqFromTheChatMenuLoadsTheHelpPageAndRetriesFromCacheOnce() {
        MainActivity chat = openChat();
        // Menu item 1 in the chat opens the FAQ screen.
        shadowOf(chat).clickMenuItem(1);
        Intent started = shadowOf(chat).getNextStartedActivity();
        FeedbackFAQActivity faq = Robolectric.buildActivity(FeedbackFAQActivity.class, started).setup().get();
        assertEquals("https://support.example/faqen.html", shadowOf(faq.webView).getLastLoadedUrl());

        // A device's WebView starts in LOAD_DEFAULT; Robolectric's starts at 0.
        faq.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // After the first load error, the client switches the cache mode to
        // LOAD_CACHE_ELSE_NETWORK, so the page is tried again from the cache.
        faq.webViewClient.onReceivedError(faq.webView, -2, "offline", "https://support.example/faqen.html");
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, faq.webView.getSettings().getCacheMode());
        // A second error loads nothing more.
        faq.webViewClient.onReceivedError(faq.webView, -2, "offline", "https://support.example/faqcn.html");
        // The last loaded URL is unchanged after the second error, so the retry happens only once.
        assertEquals("https://support.example/faqen.html", shadowOf(faq.webView).getLastLoadedUrl());
    }
}
