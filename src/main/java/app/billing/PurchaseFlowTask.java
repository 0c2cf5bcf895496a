package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;

import java.util.ArrayList;

import app.wallpaper.util.WallpaperUtils;
import theme.SharedHelper;

/**
 * Starts the purchase flow for one SKU. It uses cached product details or cached purchases when
 * present, and otherwise queries this SKU first.
 */
public final class PurchaseFlowTask implements Runnable {
  public final BillingManager billingManager;
  public final String sku;
  public final String skuType;

  public PurchaseFlowTask(BillingManager billingManager, String sku, String skuType) {
    this.billingManager = billingManager;
    this.sku = sku;
    this.skuType = skuType;
  }

  @Override // java.lang.Runnable
  public final void run() {
    com.android.billingclient.api.b flowBuilder = new com.android.billingclient.api.b();
    d updateParams = new d();
    updateParams.a = true;
    flowBuilder.c = updateParams;
    // Only a 0 from this check selects the product-details path. Any other value uses the purchase
    // lists.
    int i = this.billingManager.billingClient.a("fff").a;
    if (i == 0) {
      // Product details based flow
      if (this.billingManager.inAppDetails.isEmpty() && this.billingManager.subsDetails.isEmpty()) {
        ArrayList products = new ArrayList();
        SharedHelper params2 = new SharedHelper();
        // Any type other than exactly "inapp" is queried as "subs".
        params2.secondary = TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs";
        params2.primary = this.sku;
        products.add(params2.buildQueryParams());
        p_2 params3 = new p_2(0, false);
        params3.n(products);
        r_2 params4 = new r_2(params3);
        this.billingManager.billingClient.d(params4, new i0_2(7, this, flowBuilder));
      } else {
        c_2 purchaseParams = null;
        // Only an exact "inapp" searches inAppDetails, and any other type searches subsDetails. A
        // SKU cached only in the other list matches nothing and ends in a failure broadcast.
        if (TextUtils.equals(this.skuType, "inapp")) {
          int i4 = 0;
          while (true) {
            if (i4 >= this.billingManager.inAppDetails.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((l) this.billingManager.inAppDetails.get(i4)).c)) {
              l productDetails = (l) this.billingManager.inAppDetails.get(i4);
              ArrayList detailsParamsList = new ArrayList();
              SharedHelper params5 = new SharedHelper();
              params5.setProductDetails(productDetails);
              productDetails.toString();
              detailsParamsList.add(params5.buildProductDetailsParams());
              flowBuilder.a = new ArrayList(detailsParamsList);
              purchaseParams = flowBuilder.c();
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
            } else if (TextUtils.equals(this.sku, ((l) this.billingManager.subsDetails.get(i5)).c)) {
              l productDetails2 = (l) this.billingManager.subsDetails.get(i5);
              ArrayList detailsParamsList2 = new ArrayList();
              SharedHelper params6 = new SharedHelper();
              params6.setProductDetails(productDetails2);
              // Only the first offer's token is used. An empty token throws instead of launching.
              if (WallpaperUtils.isNotEmpty(productDetails2.h)) {
                String offerToken = ((k_2) productDetails2.h.get(0)).a;
                if (TextUtils.isEmpty(offerToken)) {
                  throw new IllegalArgumentException("offerToken can not be empty");
                }
                params6.secondary = offerToken;
              }
              productDetails2.toString();
              detailsParamsList2.add(params6.buildProductDetailsParams());
              flowBuilder.a = new ArrayList(detailsParamsList2);
              purchaseParams = flowBuilder.c();
              break;
            } else {
              i5++;
            }
          }
        }
        f_2 rlt = null;
        // No matching SKU leaves purchaseParams null. That is reported as a failure, the same as a
        // nonzero launch result.
        if (purchaseParams != null) {
          BillingManager billingManager = this.billingManager;
          rlt = billingManager.billingClient.c(billingManager.activity, purchaseParams);
        }
        if (rlt == null || rlt.a != 0) {
          this.billingManager.activity.sendBroadcast(new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
        }
      }
    } else {
      // Sku details based flow
      boolean found = false;
      // Subscriptions take precedence. In-app purchases are searched only when the subs list is
      // empty, not when it merely lacks the SKU.
      if (this.billingManager.subsPurchases.size() > 0) {
        ArrayList subsPurchases = this.billingManager.subsPurchases;
        // Iterates under the list's lock, the same lock QueryCallback holds while replacing this
        // list.
        synchronized (subsPurchases) {
          int i2 = 0;
          while (true) {
            if (i2 >= this.billingManager.subsPurchases.size()) {
              break;
            } else if (TextUtils.equals(this.sku, ((t_2) this.billingManager.subsPurchases.get(i2)).a())) {
              t_2 purchase = (t_2) this.billingManager.subsPurchases.get(i2);
              ArrayList skuList = new ArrayList();
              skuList.add(purchase);
              flowBuilder.b_3 = skuList;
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
            } else if (TextUtils.equals(this.sku, ((t_2) this.billingManager.inAppPurchases.get(i3)).a())) {
              t_2 purchase2 = (t_2) this.billingManager.inAppPurchases.get(i3);
              ArrayList skuList2 = new ArrayList();
              skuList2.add(purchase2);
              flowBuilder.b_3 = skuList2;
              found = true;
              break;
            } else {
              i3++;
            }
          }
        }
      }
      if (found) {
        // A purchase found in the cache launches at once. A nonzero result broadcasts failure.
        if (this.billingManager.billingClient.c(this.billingManager.activity, flowBuilder.c()).a != 0) {
          this.billingManager.activity.sendBroadcast(new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
          return;
        }
        return;
      }
      // Nothing cached matches. This queries the SKU, and QueryCallback kind 1 either launches the
      // flow or broadcasts failure.
      ArrayList skus = new ArrayList();
      skus.add(this.sku);
      ArrayList skusCopy = new ArrayList(skus);
      String str = this.skuType;
      a_2 billingClient = this.billingManager.billingClient;
      SharedHelper params = new SharedHelper();
      params.primary = str;
      params.secondary = skusCopy;
      billingClient.f(params, new QueryCallback(this, 1));
    }
  }
}
