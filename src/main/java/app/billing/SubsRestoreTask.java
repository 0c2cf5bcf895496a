/*
 * Queries SkuDetails for a list of subscription ids and hands the answer to QueryCallback with
 * kind 0, which passes it to the activity and caches it in subsPurchases.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.torrovex.ad.billing.PrimeActivity;

import java.util.ArrayList;

public final class SubsRestoreTask implements Runnable {
  public final BillingManager billingManager;
  public final ArrayList subsSkus;
  public final PrimeActivity activity;

  public SubsRestoreTask(BillingManager billingManager, ArrayList subsSkus,
      PrimeActivity activity) {
    this.billingManager = billingManager;
    this.subsSkus = subsSkus;
    this.activity = activity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    ArrayList arrayList = new ArrayList(this.subsSkus);
    // billingClient is read when the task runs, so it must still be set then and not have been
    // released by endConnection.
    BillingClient billingClient = this.billingManager.billingClient;
    SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("subs").setSkusList(arrayList).build();
    billingClient.querySkuDetailsAsync(params, new QueryCallback(this, 0));
  }
}
