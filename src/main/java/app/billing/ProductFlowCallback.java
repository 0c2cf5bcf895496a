/*
 * Turns the product-details answer for PurchaseFlowTask's SKU into a launched billing flow. The
 * first returned product must match task.sku; its params, plus the first subscription offer's
 * token when there is one, are set on the caller's flow builder, and the flow is launched on the
 * BillingManager's activity. Every other outcome ends in the single purchase-failure broadcast at
 * the bottom: a non-OK code, a null or empty list, a different product id, or a launch that does
 * not return OK.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * PurchaseFlowTask's product-details query result: launches the flow for the requested product
 * (a subscription with its first offer's token), or broadcasts the purchase failure, as
 * QueryCallback does for the SKU-details query.
 */
public final class ProductFlowCallback implements ProductDetailsResponseListener {
  public final PurchaseFlowTask task;
  public final BillingFlowParams.Builder flowBuilder;

  public ProductFlowCallback(PurchaseFlowTask task, BillingFlowParams.Builder flowBuilder) {
    this.task = task;
    this.flowBuilder = flowBuilder;
  }

  @Override
  public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
    BillingManager billingManager = task.billingManager;
    // Response code 0 is the billing library's OK. Only the first entry is compared: if its id
    // differs from task.sku, control goes to the broadcast even when a later entry matches.
    if (result.getResponseCode() == 0 && details != null && !details.isEmpty()
        && TextUtils.equals(task.sku, details.get(0).getProductId())) {
      ProductDetails productDetails = details.get(0);
      BillingFlowParams.ProductDetailsParams.Builder params =
          BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
      List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
      // One-time products have no subscription offers, so their params carry no token; a
      // subscription always uses its first offer.
      if (offers != null && !offers.isEmpty()) {
        params.setOfferToken(offers.get(0).getOfferToken());
      }
      ArrayList<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
      list.add(params.build());
      flowBuilder.setProductDetailsParamsList(list);
      if (billingManager.billingClient.launchBillingFlow(billingManager.activity, flowBuilder.build())
          .getResponseCode() == 0) {
        // Returning here skips the failure broadcast, so a response sends at most one broadcast.
        return;
      }
    }
    // setPackage limits delivery of the failure broadcast to the app's own package.
    billingManager.activity.sendBroadcast(
        new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
  }
}
