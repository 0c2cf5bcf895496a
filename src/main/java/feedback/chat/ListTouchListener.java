/*
 * Any touch on the list re-enables every ThemeSummary in chatList and refreshes the adapter. It
 * returns false so the touch is not consumed and the view still scrolls and clicks as normal.
 */
package feedback.chat;

import android.view.MotionEvent;
import android.view.View;

import app.feedback.model.ThemeSummary;
import com.example.feedback_client.MainActivity;

public final class ListTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public ListTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < activity.chatList.size(); i++) {
            ((ThemeSummary) activity.chatList.get(i)).enabled = true;
        }
        activity.chatAdapter.notifyDataSetChanged();
        return false;
    }
}
