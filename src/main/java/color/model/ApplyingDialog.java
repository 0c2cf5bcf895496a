/*
 * A ProgressDialog that swaps in a custom layout and shows its message in that layout's own
 * TextView instead of the built-in one.
 */
package color.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welrovan.oreo.R;

/**
 * The store's "applying / downloading" progress dialog, shown with the app's own layout (a
 * spinner and a message) in the given dialog style.
 */
public class ApplyingDialog extends ProgressDialog {
    public final int layoutId;
    /**
     * Holds a message that was set before the layout existed.
     */
    private CharSequence message;

    public ApplyingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        showMessage();
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        this.message = message;
        showMessage();
    }

    private void showMessage() {
        TextView text = findViewById(R.id.applying_dialog_message);
        // Before onCreate no layout is set and the lookup returns null, so the text is only stored
        // here, and onCreate shows it later.
        if (text != null && message != null) {
            text.setText(message);
        }
    }
}
