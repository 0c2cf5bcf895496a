package app.billing;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.r_2;
import com.torrovex.ad.billing.PrimeActivity;

import java.util.ArrayList;

import loader.DefaultLoaderHolder;
import theme.SharedHelper;

/**
 * Queries product details for the in-app and the subscription SKU lists. Each non-empty list
 * issues its own asynchronous query.
 */
public final class RestorePurchasesTask implements Runnable {
  public final BillingManager billingManager;
  public final ArrayList inAppSkus;
  public final PrimeActivity activity;
  public final ArrayList subsSkus;

  public RestorePurchasesTask(BillingManager billingManager, ArrayList inAppSkus,
      PrimeActivity activity, ArrayList subsSkus) {
    this.billingManager = billingManager;
    this.inAppSkus = inAppSkus;
    this.activity = activity;
    this.subsSkus = subsSkus;
  }

  @Override // java.lang.Runnable
  public final void run() {
    ArrayList arrayList = this.inAppSkus;
    boolean isEmpty = arrayList.isEmpty();
    BillingManager billingManager = this.billingManager;
    // An empty in-app list skips its query entirely, so RestoreCallback never runs and the
    // activity gets no in-app result.
    if (!isEmpty) {
      ArrayList inAppProducts = new ArrayList();
      for (int i = 0; i < arrayList.size(); i++) {
        SharedHelper params = new SharedHelper();
        // Each SKU becomes one query entry tagged with its product type.
        params.secondary = "inapp";
        params.primary = (String) arrayList.get(i);
        inAppProducts.add(params.buildQueryParams());
      }
      p_2 params2 = new p_2(0, false);
      params2.n(inAppProducts);
      r_2 params3 = new r_2(params2);
      billingManager.billingClient.d(params3, new RestoreCallback(this));
    }
    ArrayList subsList = this.subsSkus;
    // Subscriptions are queried only when the client's "subscriptions" check returns 0. Otherwise
    // the subs list is skipped without any report.
    if (!subsList.isEmpty() && billingManager.billingClient.a("subscriptions").a == 0) {
      ArrayList subsProducts = new ArrayList();
      for (int i2 = 0; i2 < subsList.size(); i2++) {
        SharedHelper params4 = new SharedHelper();
        params4.secondary = "subs";
        params4.primary = (String) subsList.get(i2);
        subsProducts.add(params4.buildQueryParams());
      }
      p_2 params5 = new p_2(0, false);
      params5.n(subsProducts);
      r_2 params6 = new r_2(params5);
      billingManager.billingClient.d(params6, new DefaultLoaderHolder(this, 21));
    }
  }
}
