/*
 * Wraps a Play Billing client for one activity. It builds the client with a purchase listener and
 * pending one-time purchases, and connects at construction. It also keeps product-detail and
 * SkuDetails lists that the tasks in this package read and fill. Purchase updates go from the
 * client through handlePurchasesUpdated into processPurchases, which verifies each signature,
 * acknowledges new purchases and hands the collected list to the listener. Once endConnection has
 * set billingClient to null, later purchase updates are dropped.
 */
package app.billing;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.AppUtils;
import theme.SharedHelper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingManager {
  public final AppCompatActivity activity;
  public BillingClient billingClient;
  public boolean connected;
  public final BillingListener listener;
  /**
   * ProductDetails cache for one-time products; RestoreCallback replaces its contents under its
   * own lock, and PurchaseFlowTask searches it by product id.
   */
  public final ArrayList inAppDetails = new ArrayList();
  public final ArrayList subsDetails = new ArrayList();
  /**
   * These two lists hold SkuDetails, not Purchase objects: QueryCallback stores queried
   * subscription details in subsPurchases, and PurchaseFlowTask casts the entries of both lists to
   * SkuDetails.
   */
  public final ArrayList inAppPurchases = new ArrayList();
  public final ArrayList subsPurchases = new ArrayList();
  /**
   * Verified purchases collected across every processPurchases call; no shown code clears it, so
   * the listener receives the running list.
   */
  public final ArrayList purchases = new ArrayList();

  public BillingManager(AppCompatActivity appCompatActivity, BillingListener billingListener) {
    this.activity = appCompatActivity;
    this.listener = billingListener;
    this.billingClient = BillingClient.newBuilder(appCompatActivity)
        .setListener((result, list) -> handlePurchasesUpdated(this, result, list))
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build();
    // Connecting starts at once, so the client must be built before this line; the Runnable is
    // handed to the connection listener.
    startConnection(new c0_2(this, 9));
  }

  public static void handlePurchasesUpdated(BillingManager billingManager, BillingResult responseCode, List list) {
    // Any response other than OK, or a client already released by endConnection, is ignored and
    // the listener is not called.
    if (billingManager.billingClient != null && responseCode.getResponseCode() == 0) {
      billingManager.processPurchases(responseCode, list);
    }
  }

  /**
   * Ends the client's connection. billingClient is then set to null, so later null-guarded calls
   * do nothing.
   */
  public final void endConnection() {
    BillingClient billingClient = this.billingClient;
    // If the client is not ready, nothing runs and billingClient is not set to null.
    if (billingClient != null && billingClient.isReady()) {
      billingClient.endConnection();
      this.billingClient = null;
    }
  }

  /**
   * Verifies each purchase, acknowledges verified ones that are purchased but not yet
   * acknowledged, and appends each verified one to purchases. On an OK result the listener is
   * called once, even when the list is null or empty.
   */
  public final void processPurchases(BillingResult responseCode, List list) {
    boolean verified;
    if (responseCode.getResponseCode() == 0) {
      ArrayList arrayList = this.purchases;
      if (list != null) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
          Purchase purchase = (Purchase) it.next();
          try {
            verified = AppUtils.verifySignature(purchase.getOriginalJson(), purchase.getSignature());
          } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            verified = false;
          }
          if (verified) {
            // Acknowledge purchases that are not acknowledged yet
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
              String token = purchase.getPurchaseToken();
              // A null token throws here, which ends the loop and skips the listener call for this
              // whole batch.
              if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
              }
              BillingClient billingClient = this.billingClient;
              if (billingClient != null) {
                // A refusal is reported to the (empty) listener, and the purchase is still added.
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), result -> { });
              }
            }
            arrayList.add(purchase);
          }
        }
      }
      this.listener.onPurchasesUpdated(arrayList);
    }
  }

  /**
   * Connects the client; params.onBillingSetupFinished receives the result (the client itself
   * refuses a closed or already connecting client).
   */
  public final void startConnection(Runnable runnable) {
    this.billingClient.startConnection(new SharedHelper(this, runnable));
  }
}
