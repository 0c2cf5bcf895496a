/*
 * A content-loading progress bar that mirrors its own visibility onto a companion text view found
 * in its parent.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.welrovan.oreo.R;

public class MyContentLoadingProgressBar extends ContentLoadingProgressBar {
    public TextView spinnerText;

    public MyContentLoadingProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text view is looked up lazily and retried on each call until one is found. Once cached,
     * it is kept even if this bar moves to another parent.
     */
    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(this.spinnerText == null) {
            ViewGroup parent;
            if((parent = (ViewGroup)this.getParent()) != null) {
                TextView text = (TextView)parent.findViewById(R.id.wallpaper_preview_spinner_tv);
                this.spinnerText = text;
            }
        }

        if(this.spinnerText != null) {
            this.spinnerText.setVisibility(visibility);
        }

    }
}
