/*
 * Receives SkuDetails query results for two tasks, chosen by kind. Kind 0 serves SubsRestoreTask
 * and any other kind serves PurchaseFlowTask, so target must be of the matching type or the cast
 * fails.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.wallpaper.util.WallpaperUtils;

public final class QueryCallback implements SkuDetailsResponseListener {
  public final int kind;
  public final Runnable target;

  public QueryCallback(Runnable target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override // com.android.billingclient.api.SkuDetailsResponseListener
  public final void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> arrayList) {
    switch (this.kind) {
      case 0:
        ((SubsRestoreTask) this.target).activity.onSkuDetailsResponse(responseCode, arrayList);
        if (WallpaperUtils.isNotEmpty(arrayList)) {
          ((SubsRestoreTask) this.target).getClass();
          // Both sides are different constants, so this branch never runs and the results reach
          // subsPurchases below, replacing its contents under its lock.
          if (TextUtils.equals("subs", "inapp")) {
            synchronized (((SubsRestoreTask) this.target).billingManager.inAppPurchases) {
              ((SubsRestoreTask) this.target).billingManager.inAppPurchases.clear();
              ((SubsRestoreTask) this.target).billingManager.inAppPurchases.addAll(arrayList);
            }
            return;
          }
          ((SubsRestoreTask) this.target).getClass();
          if (TextUtils.equals("subs", "subs")) {
            synchronized (((SubsRestoreTask) this.target).billingManager.subsPurchases) {
              ((SubsRestoreTask) this.target).billingManager.subsPurchases.clear();
              ((SubsRestoreTask) this.target).billingManager.subsPurchases.addAll(arrayList);
            }
            return;
          }
          return;
        }
        return;
      default:
        int i2 = responseCode.getResponseCode();
        PurchaseFlowTask purchaseFlowTask = (PurchaseFlowTask) this.target;
        // A launch needs an OK response, a non-empty list and a first entry whose sku equals the
        // requested one. For example, a query that returns a different sku first falls through to
        // the fail broadcast.
        if (i2 == 0 && arrayList != null && arrayList.size() > 0) {
          SkuDetails purchase = arrayList.get(0);
          if (TextUtils.equals(purchaseFlowTask.sku, purchase.getSku())) {
            BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(purchase).build();
            BillingManager billingManager = purchaseFlowTask.billingManager;
            if (billingManager.billingClient.launchBillingFlow(billingManager.activity, build).getResponseCode() == 0) {
              return;
            }
          }
        }
        // Every path that did not return after an OK launch reaches this broadcast, including a
        // launch that returned a code other than OK.
        Intent intent = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
        purchaseFlowTask.billingManager.activity.sendBroadcast(intent);
        return;
    }
  }
}
