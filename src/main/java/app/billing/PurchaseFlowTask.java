/*
 * Starts the purchase flow for one product id and type against the shared BillingManager. When the
 * client answers OK to its feature check, it uses the ProductDetails cached in inAppDetails or
 * subsDetails, or queries them through ProductFlowCallback if both caches are empty. Otherwise it
 * uses cached SkuDetails, or queries them through QueryCallback. When a flow cannot be built or
 * launched here, it broadcasts the purchase-fail intent to its own package.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

import app.wallpaper.util.WallpaperUtils;

public final class PurchaseFlowTask implements Runnable {
  public final BillingManager billingManager;
  public final String sku;
  /**
   * In the product-details path, any value other than inapp is treated as subs; the SKU path
   * passes the value unchanged to the query.
   */
  public final String skuType;

  public PurchaseFlowTask(BillingManager billingManager, String sku, String skuType) {
    this.billingManager = billingManager;
    this.sku = sku;
    this.skuType = skuType;
  }

  @Override // java.lang.Runnable
  public final void run() {
    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
    // Reads billingClient directly, so the client must not have been released by endConnection
    // before this task runs.
    int i = this.billingManager.billingClient.isFeatureSupported("fff").getResponseCode();
    if (i == 0) {
      // Product details based flow
      if (this.billingManager.inAppDetails.isEmpty() && this.billingManager.subsDetails.isEmpty()) {
        ArrayList products = new ArrayList();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(this.sku)
            .setProductType(TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs").build());
        QueryProductDetailsParams params4 = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        this.billingManager.billingClient.queryProductDetailsAsync(params4, new ProductFlowCallback(this, flowBuilder));
      } else {
        BillingFlowParams purchaseParams = null;
        if (TextUtils.equals(this.skuType, "inapp")) {
          // Linear search by product id: the first match builds a single-product flow and ends the
          // loop, while no match leaves purchaseParams null.
          int i4 = 0;
          while (true) {
            if (i4 >= this.billingManager.inAppDetails.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((ProductDetails) this.billingManager.inAppDetails.get(i4)).getProductId())) {
              ProductDetails productDetails = (ProductDetails) this.billingManager.inAppDetails.get(i4);
              ArrayList detailsParamsList = new ArrayList();
              detailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(productDetails).build());
              flowBuilder.setProductDetailsParamsList(new ArrayList(detailsParamsList));
              purchaseParams = flowBuilder.build();
              break;
            } else {
              i4++;
            }
          }
        } else {
          int i5 = 0;
          while (true) {
            if (i5 >= this.billingManager.subsDetails.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((ProductDetails) this.billingManager.subsDetails.get(i5)).getProductId())) {
              ProductDetails productDetails2 = (ProductDetails) this.billingManager.subsDetails.get(i5);
              ArrayList detailsParamsList2 = new ArrayList();
              BillingFlowParams.ProductDetailsParams.Builder params6 =
                  BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails2);
              // Only the first subscription offer is used, and a product with no offers gets no
              // offer token at all.
              if (WallpaperUtils.isNotEmpty(productDetails2.getSubscriptionOfferDetails())) {
                String offerToken = productDetails2.getSubscriptionOfferDetails().get(0).getOfferToken();
                if (TextUtils.isEmpty(offerToken)) {
                  throw new IllegalArgumentException("offerToken can not be empty");
                }
                params6.setOfferToken(offerToken);
              }
              detailsParamsList2.add(params6.build());
              flowBuilder.setProductDetailsParamsList(new ArrayList(detailsParamsList2));
              purchaseParams = flowBuilder.build();
              break;
            } else {
              i5++;
            }
          }
        }
        // rlt stays null when no cached product matched, which sends the same fail broadcast as a
        // launch that does not return OK.
        BillingResult rlt = null;
        if (purchaseParams != null) {
          BillingManager billingManager = this.billingManager;
          rlt = billingManager.billingClient.launchBillingFlow(billingManager.activity, purchaseParams);
        }
        if (rlt == null || rlt.getResponseCode() != 0) {
          this.billingManager.activity.sendBroadcast(new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
        }
      }
    } else {
      // Sku details based flow
      boolean found = false;
      // Subscriptions are searched first. The one-time list is searched only when the subscription
      // list is empty, so a one-time sku is not found here while subscription entries exist.
      if (this.billingManager.subsPurchases.size() > 0) {
        ArrayList subsPurchases = this.billingManager.subsPurchases;
        // Locks the same list object that QueryCallback locks when it replaces the list's
        // contents.
        synchronized (subsPurchases) {
          int i2 = 0;
          while (true) {
            if (i2 >= this.billingManager.subsPurchases.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((SkuDetails) this.billingManager.subsPurchases.get(i2)).getSku())) {
              SkuDetails purchase = (SkuDetails) this.billingManager.subsPurchases.get(i2);
              flowBuilder.setSkuDetails(purchase);
              found = true;
              break;
            } else {
              i2++;
            }
          }
        }
      } else if (this.billingManager.inAppPurchases.size() > 0) {
        ArrayList inAppPurchases = this.billingManager.inAppPurchases;
        synchronized (inAppPurchases) {
          int i3 = 0;
          while (true) {
            if (i3 >= this.billingManager.inAppPurchases.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((SkuDetails) this.billingManager.inAppPurchases.get(i3)).getSku())) {
              SkuDetails purchase2 = (SkuDetails) this.billingManager.inAppPurchases.get(i3);
              flowBuilder.setSkuDetails(purchase2);
              found = true;
              break;
            } else {
              i3++;
            }
          }
        }
      }
      // A cached match launches directly; a launch result other than OK sends the fail broadcast,
      // and the SKU query below is skipped either way.
      if (found) {
        if (this.billingManager.billingClient.launchBillingFlow(this.billingManager.activity, flowBuilder.build()).getResponseCode() != 0) {
          this.billingManager.activity.sendBroadcast(new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
          return;
        }
        return;
      }
      // Nothing cached matched, so this single sku is queried, and QueryCallback with kind 1
      // either launches the flow or sends the fail broadcast.
      ArrayList skus = new ArrayList();
      skus.add(this.sku);
      ArrayList skusCopy = new ArrayList(skus);
      String str = this.skuType;
      BillingClient billingClient = this.billingManager.billingClient;
      SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(str).setSkusList(skusCopy).build();
      billingClient.querySkuDetailsAsync(params, new QueryCallback(this, 1));
    }
  }
}
