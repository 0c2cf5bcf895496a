/*
 * Callback interface through which billing setup completion and verified purchase lists reach the
 * screen that owns billing.
 */
package app.billing;

import java.util.ArrayList;

public interface BillingListener {
  void onBillingClientSetupFinished();

  void onPurchasesUpdated(ArrayList purchases);
}
