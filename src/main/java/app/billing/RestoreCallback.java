/*
 * Handles the one-time product details query started by RestorePurchasesTask. It replaces the
 * manager's inAppDetails cache with the returned list, then passes the result on to the activity.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class RestoreCallback implements ProductDetailsResponseListener {
  public final RestorePurchasesTask restoreTask;

  public RestoreCallback(RestorePurchasesTask restorePurchasesTask) {
    this.restoreTask = restorePurchasesTask;
  }

  @Override // com.android.billingclient.api.ProductDetailsResponseListener
  public final void onProductDetailsResponse(BillingResult responseCode, List<ProductDetails> arrayList) {
    // Replaces rather than merges the cache, under its lock, before the activity is told. The
    // response code is not checked, so a result with no entries empties the cache.
    synchronized (this.restoreTask.billingManager.inAppDetails) {
      this.restoreTask.billingManager.inAppDetails.clear();
      this.restoreTask.billingManager.inAppDetails.addAll(arrayList);
    }
    this.restoreTask.activity.onProductDetailsResponse(responseCode, arrayList);
  }
}
