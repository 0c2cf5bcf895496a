/*
 * Applies background results to the UI on the activity's handler. Type 0 treats the activity as
 * MainActivity. There, what 100 and 200 are the submit outcomes that FeedbackThread sends as 0x64
 * and 0xc8, and what 300 is the loaded history from ChatLoadThread. Any other type treats it as a
 * WallpaperSetActivity and shows the wallpaper result toasts.
 */
package feedback.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.model.ThemeSummary;
import com.example.feedback_client.MainActivity;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;
import com.welrovan.theme.store.WallpaperSetActivity;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FeedbackResultHandler extends Handler {

    public final int type;
    public final AppCompatActivity activity;

    public FeedbackResultHandler(AppCompatActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (type) {
            case 0:
                switch (msg.what) {
                    // On success the progress dialog closes and the type selection is cleared. A
                    // new entry is put at the top of chatList with the current time as label, the
                    // sent content as title, a count of 0 and enabled set. The saved draft is then
                    // emptied, the input and image picker reset, and the list refreshed.
                    case 100:
                        ((MainActivity) activity).progressDialog.cancel();

                        ((MainActivity) activity).typeGroup.clearCheck();
                        ResultUtils.makeToast(((MainActivity) activity), Toast.LENGTH_SHORT,
                                ((MainActivity) activity).getResources().getString(R.string.feedback_succeed)).show();
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        ((MainActivity) activity).currentItem = new ThemeSummary();
                        ((MainActivity) activity).currentItem.label = format.format(new Date());
                        ((MainActivity) activity).currentItem.title = ((MainActivity) activity).content;
                        ((MainActivity) activity).currentItem.count = 0;
                        ((MainActivity) activity).currentItem.enabled = true;
                        ((MainActivity) activity).chatList.add(0, ((MainActivity) activity).currentItem);

                        ((MainActivity) activity).editor.putString("content_cache", "");
                        ((MainActivity) activity).editor.commit();
                        ((MainActivity) activity).inputText.setText("");
                        ((MainActivity) activity).addImageText.setText(((MainActivity) activity).getResources().getString(R.string.feedback_add_image));
                        ((MainActivity) activity).selectedImage.setVisibility(View.GONE);
                        ((MainActivity) activity).addImageIcon.setVisibility(View.VISIBLE);
                        ((MainActivity) activity).addImageButton.setClickable(true);
                        ((MainActivity) activity).chatAdapter.notifyDataSetChanged();
                        break;
                    // On failure the sent content is saved as "content_cache", so the draft is
                    // kept instead of lost; the input fields are left as they are.
                    case 200:
                        ((MainActivity) activity).progressDialog.cancel();

                        ResultUtils.makeToast(((MainActivity) activity), Toast.LENGTH_SHORT,
                                ((MainActivity) activity).getResources().getString(R.string.feedback_fail)).show();

                        ((MainActivity) activity).editor.putString("content_cache", ((MainActivity) activity).content);
                        ((MainActivity) activity).editor.commit();
                        break;
                    case 300:
                        // Parsed history is appended to chatList only when chatData is non-empty,
                        // but the adapter is refreshed in either case.
                        if (null != ((MainActivity) activity).chatData
                                && !((MainActivity) activity).chatData.equals("")) {
                            ((MainActivity) activity).chatList.addAll(app.feedback.AppUtils.parseMessages(((MainActivity) activity).chatData));
                        }
                        ((MainActivity) activity).chatAdapter.notifyDataSetChanged();
                        break;
                }
                // The base Handler.handleMessage does nothing, so calling it after the switch has
                // no effect on these codes.
                super.handleMessage(msg);
                break;
            default:
                switch (msg.what) {
                    case 1002:
                        ResultUtils.makeToast(((WallpaperSetActivity) activity).getApplicationContext(),
                                R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
                        break;
                    case 1001:
                        ((WallpaperSetActivity) activity).findViewById(R.id.watting).setVisibility(View.INVISIBLE);
                        ResultUtils.makeToast(((WallpaperSetActivity) activity).getApplicationContext(),
                                R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
        }
    }
}
