/*
 * A polling thread that stamps the service's request JSON with the stored time, passes it to
 * postReply and then sleeps intervalMillis. It repeats while the service reports itself bound and
 * the thread is not interrupted. It reads requestJson, prefs, bound and intervalMillis directly
 * from the service, without locking.
 */
package worker;

import com.example.feedback_client.GetFeedBackService;

/**
 * Asks the feedback server for replies every intervalMillis while the service is bound (kind 1;
 * the one kind there is). The answer reaches the service's handler as postReply sends it.
 */
public class FeedbackPoller extends Thread {
    public final GetFeedBackService service;
    public final int kind;

    public FeedbackPoller(GetFeedBackService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        // bound is checked once per interval, so a service that unbinds can still get one more
        // request before the loop ends.
        while (service.bound && !isInterrupted()) {
            if (service.requestJson != null) {
                try {
                    // Asks for the replies after the last one stored (the chat keeps its time).
                    service.requestJson.put("time", service.prefs.getLong("time", 0));
                } catch (org.json.JSONException ignored) {
                }
                // If the put failed, the request still goes out with whatever time it held before.
                service.postReply(kind, service.requestJson.toString());
            }
            try {
                Thread.sleep(service.intervalMillis);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so returning here is what ends
                // the thread; looping back would find isInterrupted false.
                return;
            }
        }
    }
}
