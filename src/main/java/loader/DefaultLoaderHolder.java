package loader;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.customization.model.color.ValueSetterTask;
import com.galnerel.edit.studio.bean.Blur;

import java.util.List;

import app.billing.RestorePurchasesTask;
import app.editor.ui.LogoBlurSheet;
import callbacks.ApplyCallback;
import listener.ValueChangeListener;

/**
 * The app's shared callback object; kind says which screen {@link #owner} is and what a callback
 * does there:
 * 3: the colour section's "apply to all icons" was saved: its preview's live data is told, on the
 * main thread (ValueSetterTask type 0);
 * 24: the icon shape section's stroke was saved: likewise for that section (ValueSetterTask type 1);
 * 21: the subscription details of a purchase restore arrived: they replace the billing manager's
 * subscription details and go on to the prime screen;
 * 16: a seekbar of the logo blur sheet moved: "angle" (progress - 180), "scale" (progress / 100),
 * "move_x" and "move_y" (progress - 50) are written into the sheet's blur.
 */
public final class DefaultLoaderHolder implements ApplyCallback, ProductDetailsResponseListener,
        ValueChangeListener {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Object owner;
    public final int kind;

    public DefaultLoaderHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        if (kind == 3) {
            mainHandler.post(new ValueSetterTask(this, true, 0));
        } else if (kind == 24) {
            mainHandler.post(new ValueSetterTask(this, true, 1));
        }
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        RestorePurchasesTask task = (RestorePurchasesTask) owner;
        // Replaced under the list's own monitor, as the in-app details are (RestoreCallback).
        synchronized (task.billingManager.subsDetails) {
            task.billingManager.subsDetails.clear();
            task.billingManager.subsDetails.addAll(details);
        }
        task.activity.onProductDetailsResponse(result, details);
    }

    @Override
    public void onValueChanged(String key, int value) {
        Blur blur = ((LogoBlurSheet) owner).blur;
        switch (key) {
            case "angle":
                blur.setAngle(value - 180);
                break;
            case "scale":
                blur.setSize(value / 100f);
                break;
            case "move_x":
                blur.setOffsetX(value - 50);
                break;
            case "move_y":
                blur.setOffsetY(value - 50);
                break;
            default:
                break;
        }
    }
}
