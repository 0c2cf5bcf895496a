/*
 * Runs on the background thread that the type 0 branch of FeedbackHandler starts when the service
 * has a non-empty replyText. It loads the stored history, parses both the history and the new
 * reply into the service's pendingList, and writes the combined JSON array back. It then posts
 * what 2 to the same handler. The file I/O and parsing stay off the handler's thread, and the
 * handler does the broadcast.
 */
package feedback.chat;

import app.network.AppUtils;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;


/**
 * Merges the server reply into CHATDATA.txt, has it broadcast, then stops the service. All state lives on the
 * service held by the handler.
 */
public final class ChatDataRunnable implements Runnable {
    /**
     * Its target is cast to GetFeedBackService on every access, so this runnable is only valid for
     * a handler built with that service as target.
     */
    public final FeedbackHandler handler;

    public ChatDataRunnable(FeedbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void run() {
        // The file is created first so the read that follows always finds it, even on a first run
        // with no saved history.
        AppUtils.createFileIfMissing(
                AppUtils.getFeedbackFile(((GetFeedBackService) handler.target), MainActivity.feedbackDirName),
                "CHATDATA.txt");
        ((GetFeedBackService) handler.target).pendingText = AppUtils.readFileText(
                AppUtils.getFeedbackFile(((GetFeedBackService) handler.target), MainActivity.feedbackDirName),
                "CHATDATA.txt");

        // History is parsed only when the file held text; a null or empty read adds nothing to
        // pendingList, so only the reply is written.
        if (null != ((GetFeedBackService) handler.target).pendingText
                && !((GetFeedBackService) handler.target).pendingText.equals("")) {
            ((GetFeedBackService) handler.target).pendingList.addAll(
                    app.feedback.AppUtils.parseMessages(
                            ((GetFeedBackService) handler.target).pendingText));
        }

        ((GetFeedBackService) handler.target).pendingList.addAll(
                0, app.feedback.AppUtils.parseMessagesWithDate(((GetFeedBackService) handler.target).replyText));

        ((GetFeedBackService) handler.target).pendingArray =
                app.feedback.AppUtils.toJsonArray(((GetFeedBackService) handler.target).pendingList);
        // The reply messages were inserted at index 0, so the written array lists the new reply
        // ahead of the older history. pendingList is cleared afterward so the next merge starts
        // empty instead of writing these entries twice.
        AppUtils.writeFileText(
                ((GetFeedBackService) handler.target).pendingArray.toString(),
                AppUtils.getFeedbackFile(((GetFeedBackService) handler.target), MainActivity.feedbackDirName),
                "CHATDATA.txt");
        ((GetFeedBackService) handler.target).pendingList.clear();
        // An open feedback screen hears of the reply through the update broadcast (what 2).
        handler.sendEmptyMessage(2);
        ((GetFeedBackService) handler.target).stopSelf();
    }
}
