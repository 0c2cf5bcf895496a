/*
 * Does blocking work off the main thread, selected by type. Type 0 has the GetFeedBackService post
 * its requestJson under code 0x01. Any other type submits the MainActivity's attachments payload
 * and reports the outcome to activity.handler as 0x64 (100) or 0xc8 (200).
 */
package feedback.chat;

import android.content.ContextWrapper;
import android.os.Message;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

public final class FeedbackThread extends Thread {

    public final int type;
    public final ContextWrapper context;

    public FeedbackThread(ContextWrapper context, int type) {
        super();
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((GetFeedBackService) context).postReply(0x01, ((GetFeedBackService) context).requestJson.toString());
                break;
            default:
                MainActivity activity = (MainActivity) context;
                Message message = new Message();
                try {
                    // A false result and any thrown exception both end as 0xc8, so the handler
                    // sees a single failure code either way.
                    if (MainActivity.submit(MainActivity.buildPayload(activity.attachments))) {
                        message.what = 0x64;
                    } else {
                        message.what = 0xc8;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = 0xc8;
                } finally {
                    // Attachments are cleared in every case, including failure, so a later submit
                    // starts with none.
                    activity.attachments.clear();
                }
                activity.handler.sendMessage(message);
                break;
        }
    }
}
