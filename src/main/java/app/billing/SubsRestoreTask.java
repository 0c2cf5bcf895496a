package app.billing;

import com.android.billingclient.api.a_2;
import com.torrovex.ad.billing.PrimeActivity;

import java.util.ArrayList;

import theme.SharedHelper;

/**
 * Fetches existing subscription purchases. QueryCallback kind 0 routes the result into
 * subsPurchases.
 */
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
    // Copies the SKU list, so the query keeps its own list even if the caller later changes the
    // original.
    ArrayList arrayList = new ArrayList(this.subsSkus);
    a_2 billingClient = this.billingManager.billingClient;
    SharedHelper params = new SharedHelper();
    params.primary = "subs";
    params.secondary = arrayList;
    billingClient.f(params, new QueryCallback(this, 0));
  }
}
