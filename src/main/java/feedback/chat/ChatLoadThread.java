/*
 * Loads the saved chat history off the main thread. It makes sure CHATDATA.txt exists, reads it
 * into activity.chatData, and then posts what 300 to activity.handler; FeedbackResultHandler type
 * 0 handles that code by parsing chatData into chatList.
 */
package feedback.chat;

import android.os.Message;

import app.network.AppUtils;
import com.example.feedback_client.MainActivity;

public final class ChatLoadThread extends Thread {

    public final MainActivity activity;

    public ChatLoadThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public synchronized void run() {

        AppUtils.createFileIfMissing(AppUtils.getFeedbackFile(activity, MainActivity.feedbackDirName),
                "CHATDATA.txt");
        activity.chatData = AppUtils.readFileText(
                AppUtils.getFeedbackFile(activity, MainActivity.feedbackDirName), "CHATDATA.txt");

        Message message = new Message();
        message.what = 300;
        activity.handler.sendMessage(message);
    }
}
