package color.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The progress dialog shown while a theme or wallpaper is being applied. It shows the layout its
 * caller names instead of the platform's progress layout; the message goes into that layout's
 * {@code android.R.id.message} text, when it has one.
 */
public class ApplyingDialog extends ProgressDialog {
    private final int layoutResId;
    private CharSequence message;
    private boolean created;

    public ApplyingDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResId != 0) {
            setContentView(layoutResId);
            created = true;
            showMessage();
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (layoutResId == 0) {
            super.setMessage(message);
        } else if (created) {
            showMessage();
        }
    }

    private void showMessage() {
        View view = findViewById(android.R.id.message);
        if (view instanceof TextView && message != null) {
            ((TextView) view).setText(message);
        }
    }
}
