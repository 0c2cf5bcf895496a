/*
 * A themed dialog that keeps its two click listeners in public fields, set by whoever builds it.
 * The constructor only passes the context and theme on to Dialog.
 */
package s6;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The prime rating prompt. Its rate button runs rateListener and its later button laterListener,
 * and either closes the dialog.
 */
public final class PrimeRateDialog extends Dialog {
    public View.OnClickListener rateListener;
    public View.OnClickListener laterListener;

    public PrimeRateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
