/*
 * Routes a dialog button click to one of two activities, chosen by the kind given at construction.
 * Kind 0 opens the activity's directory picker, starting at an icon_studio folder under the public
 * Pictures directory. Any other kind closes the lock screen activity.
 */
package app.icons.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.galnerel.edit.studio.MainActivity;
import com.torrovex.launcher.applock.AppLockActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity listener;

    public DialogClickListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.listener = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.listener;
        // kind 0 belongs to MainActivity, any other kind to AppLockActivity
        switch (this.kind) {
            case 0:
                // The cast fails if kind 0 is paired with an activity that is not a MainActivity.
                ActivityResultLauncher<Uri> activityResultLauncher = ((MainActivity) obj).directoryLauncher;
                // Without a registered launcher the click does nothing.
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/icon_studio"));
                    return;
                }
                return;
            default:
                int i3 = AppLockActivity.clinitTrigger;
                ((AppLockActivity) obj).finish();
                return;
        }
    }
}
