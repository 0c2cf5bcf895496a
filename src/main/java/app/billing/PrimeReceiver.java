/*
 * Broadcast receiver with two roles on the purchase screen, chosen by kind at construction. Kind 0
 * shows a purchase failure alert for any broadcast it receives. Any other kind closes the screen
 * when it gets the finish action.
 */
package app.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.oreo.R;
import com.torrovex.ad.billing.PrimeActivity;

import app.image.IconShapePrefs;

public final class PrimeReceiver extends BroadcastReceiver {
  public final int kind;
  public final PrimeActivity activity;

  public PrimeReceiver(PrimeActivity primeActivity, int i) {
    this.kind = i;
    this.activity = primeActivity;
  }

  @Override // android.content.BroadcastReceiver
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
        PrimeActivity primeActivity = this.activity;
        // The alert appears only while the activity still holds a billing manager, and
        // dismissDialog runs before it is shown; with no manager the broadcast is ignored.
        if (primeActivity.billingManager != null) {
          primeActivity.dismissDialog();
          BillingManager billingManager = primeActivity.billingManager;
          new MaterialAlertDialogBuilder(primeActivity, IconShapePrefs.getDialogTheme(primeActivity)).setTitle(R.string.prime_fail).setMessage(R.string.prime_fail_msg).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
          return;
        }
        return;
      default:
        // Other kinds ignore a null intent or any other action, and finish with the activity_out
        // exit animation and no enter animation.
        if (intent != null && "receiver_finish".equals(intent.getAction())) {
          Activity activity = this.activity;
          activity.finish();
          activity.overridePendingTransition(0, R.anim.activity_out);
          return;
        }
        return;
    }
  }
}
