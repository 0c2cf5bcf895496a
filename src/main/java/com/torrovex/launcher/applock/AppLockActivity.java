/*
 * An activity that declares nothing but one public static int, so its screen and lifecycle come
 * entirely from AppCompatActivity.
 */
package com.torrovex.launcher.applock;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app-lock screen. Its callers only finish it (the cancel button of its dialog,
 * app.icons.ui.DialogClickListener with a kind other than 0); no caller shows what it holds.
 */
public class AppLockActivity extends AppCompatActivity {
    public static int clinitTrigger;
}
