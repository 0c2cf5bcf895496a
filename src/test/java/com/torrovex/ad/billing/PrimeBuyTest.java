/*
 * Drives the prime screen under Robolectric for a user who has not paid. Tapping the one-time buy
 * container must show a loading dialog. A purchase-failure broadcast sent to the activity must
 * then replace it with a separate failure dialog that has a message view.
 */
package com.torrovex.ad.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.torrovex.launcher.util.OsUtil;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The prime screen's buy button (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PrimeBuyTest {
    /** An unpaid user's buy starts the purchase behind the loading dialog (its theme gives colorSurface). */
    @Test
    public void buyShowsLoadingDialog() {
        PrimeActivityNew prime = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        // Runs the work posted to the main looper during setup, so the screen is settled before
        // isPrimeUser is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(OsUtil.isPrimeUser(prime));
        prime.findViewById(R.id.one_time_buy_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // A failed purchase (the billing flow's broadcast) swaps the loading dialog for the failure one.
        prime.sendBroadcast(new android.content.Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage(prime.getPackageName()));
        // The receiver's dialog swap is posted to the main looper, so it is run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog failure = ShadowDialog.getLatestDialog();
        // A different dialog object that is showing proves the failure dialog took over, rather
        // than the loading one being shown again.
        assertTrue(failure != dialog && failure.isShowing());
        assertTrue(failure.findViewById(android.R.id.message) != null);
    }
}
