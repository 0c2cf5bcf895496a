/*
 * A centred, single-line label view that holds the package and class of the app it stands for. It
 * also has two static helpers that need only a Context: one starts the still-camera intent, the
 * other toggles the ringer.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon with its label in the sidebar: a tool, or an app (packageName, className) that a tap
 * launches. Its statics carry out the camera and ringer tools.
 */
public class BubbleTextView extends AppCompatTextView {
    public String packageName;
    public String className;

    public BubbleTextView(Context context) {
        // Chains to the two-argument constructor so views built in code and views built from XML
        // get the same gravity and line limit.
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
    }

    /** Opens the camera app in still-image mode. Throws when no camera app is installed. */
    public static void openCamera(Context context) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // NEW_TASK lets the call work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The ringer tool: switches the ringer between normal and vibrate. */
    public static void handleToolsClick(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        // Any mode other than normal, silent included, goes to normal, and normal goes to vibrate:
        // silent, tap, normal, tap, vibrate.
        audio.setRingerMode(audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                ? AudioManager.RINGER_MODE_VIBRATE
                : AudioManager.RINGER_MODE_NORMAL);
    }
}
