/*
 * An EditText that turns off the full-screen extract editor and posts a keyboard request. The
 * request is posted again after each layout until afterSoftInputShown clears the flag.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that can ask for the soft keyboard once it has focus (the drawer's search box).
 */
public class ExtendedEditText extends EditText {
    /** IME options of the launcher's text fields. */
    public static int sFlags = android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI;
    private boolean mShowImeAfterFirstLayout;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(getImeOptions() | sFlags);
    }

    /** Takes focus and shows the keyboard on the next frame. */
    public void showKeyboard() {
        // A field not yet laid out keeps the flag, so onLayout posts the request again once the
        // field has a size.
        mShowImeAfterFirstLayout = !isLaidOut();
        post(new Launcher$3(this, 2));
    }

    public static void afterSoftInputShown(ExtendedEditText editText) {
        editText.mShowImeAfterFirstLayout = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mShowImeAfterFirstLayout) {
            post(new Launcher$3(this, 2));
        }
    }
}
