/*
 * Queries product details for the given one-time and subscription product ids, sending up to two
 * asynchronous requests to the shared billing client. One-time results go to RestoreCallback,
 * which fills inAppDetails, and subscription results go to a DefaultLoaderHolder callback. Each
 * request is built and sent independently of the other.
 */
package app.billing;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.torrovex.ad.billing.PrimeActivity;

import java.util.ArrayList;

import loader.DefaultLoaderHolder;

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
    // An empty one-time id list skips that query only; the subscription part below still runs.
    if (!isEmpty) {
      ArrayList inAppProducts = new ArrayList();
      for (int i = 0; i < arrayList.size(); i++) {
        // Each id becomes one product entry typed inapp; ids are cast to String, so the list must
        // hold only strings.
        inAppProducts.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId((String) arrayList.get(i)).setProductType("inapp").build());
      }
      QueryProductDetailsParams params3 = QueryProductDetailsParams.newBuilder().setProductList(inAppProducts).build();
      billingManager.billingClient.queryProductDetailsAsync(params3, new RestoreCallback(this));
    }
    ArrayList subsList = this.subsSkus;
    // Subscriptions are queried only when ids exist and the client reports the subscriptions
    // feature as OK; otherwise no subscription request is sent.
    if (!subsList.isEmpty() && billingManager.billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
      ArrayList subsProducts = new ArrayList();
      for (int i2 = 0; i2 < subsList.size(); i2++) {
        subsProducts.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId((String) subsList.get(i2)).setProductType("subs").build());
      }
      QueryProductDetailsParams params6 = QueryProductDetailsParams.newBuilder().setProductList(subsProducts).build();
      billingManager.billingClient.queryProductDetailsAsync(params6, new DefaultLoaderHolder(this, 21));
    }
  }
}
