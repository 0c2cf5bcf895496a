package app.billing;

import app.util.AcknowledgeParams;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.feedback.AppUtils;
import helper.AcknowledgeCallback;
import helper.DisplayHelper;
import theme.SharedHelper;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g0;
import com.android.billingclient.api.k0;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o0_2;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Owns the billing client and caches product details and purchases for the billing tasks. Where
 * the tasks synchronize, each cache list serves as its own lock.
 */
public final class BillingManager {
  public final AppCompatActivity activity;
  public a_2 billingClient;
  public boolean connected;
  public final BillingListener listener;
  public final ArrayList inAppDetails = new ArrayList();
  public final ArrayList subsDetails = new ArrayList();
  public final ArrayList inAppPurchases = new ArrayList();
  public final ArrayList subsPurchases = new ArrayList();
  public final ArrayList purchases = new ArrayList();

  public BillingManager(AppCompatActivity appCompatActivity, BillingListener billingListener) {
    this.activity = appCompatActivity;
    this.listener = billingListener;
    DisplayHelper displayHelper = new DisplayHelper(1);
    this.billingClient = new a_2(displayHelper, appCompatActivity, this);
    // Connecting begins immediately from the constructor.
    startConnection(new c0_2(this, 9));
  }

  /**
   * Only a 0 code with a live client reaches processPurchases. Any other code is dropped, and the
   * listener is not called.
   */
  public static void handlePurchasesUpdated(BillingManager billingManager, f_2 responseCode, List list) {
    if (billingManager.billingClient != null && responseCode.a == 0) {
      billingManager.processPurchases(responseCode, list);
    } else {
      int i = responseCode.a;
    }
  }

  /**
   * Tears the client down: unregisters receivers, flags the connection, unbinds, and stops the
   * executor. billingClient is then set to null, so later null-guarded calls do nothing.
   */
  public final void endConnection() {
    a_2 billingClient = this.billingClient;
    // If b() reports not connected, nothing runs and billingClient is not set to null.
    if (billingClient != null && billingClient.b()) {
      a_2 billingClient2 = this.billingClient;
      billingClient2.getClass();
      billingClient2.l(e0_2.c(12));
      try {
        if (billingClient2.d != null) {
          l0_2 receiverHolder = billingClient2.d;
          k0 receiver = (k0) receiverHolder.e;
          Context context = (Context) receiverHolder.b;
          receiver.b(context);
          ((k0) receiverHolder.f).b(context);
        }
        if (billingClient2.h != null) {
          d0_2 connection = billingClient2.h;
          Object lock = connection.a;
          synchronized (lock) {
            connection.c = null;
            connection.b = true;
          }
        }
        // Unbinds only when both h and g are set. h is nulled afterwards, so the connection is not
        // unbound twice.
        if (!(billingClient2.h == null || billingClient2.g == null)) {
          zzb.zzj("BillingClient", "Unbinding from service.");
          billingClient2.e.unbindService(billingClient2.h);
          billingClient2.h = null;
        }
        billingClient2.g = null;
        ExecutorService executorService = billingClient2.B;
        if (executorService != null) {
          // shutdownNow interrupts running tasks and drops queued ones.
          executorService.shutdownNow();
          billingClient2.B = null;
        }
      } catch (Exception e) {
        zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
      } finally {
        // Set in finally, so the client ends in state 3 even if teardown throws. startConnection
        // refuses any client in state 3.
        billingClient2.a = 3;
      }
      this.billingClient = null;
    }
  }

  /**
   * Appends each verified purchase to the cumulative purchases list and passes the whole list on.
   * Unverified purchases are dropped. A null list with code 0 still calls the listener.
   */
  public final void processPurchases(f_2 responseCode, List list) {
    boolean verified;
    if (responseCode.a == 0) {
      ArrayList arrayList = this.purchases;
      if (list != null) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
          n_2 purchase = (n_2) it.next();
          try {
            // An IOException counts as unverified instead of aborting the loop.
            verified = AppUtils.verifySignature(purchase.a, purchase.b);
          } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            verified = false;
          }
          if (!verified) {
            purchase.toString();
          } else {
            JSONObject json = purchase.c;
            // Acknowledge purchases that are not acknowledged yet
            if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1 && !json.optBoolean("acknowledged", true)) {
              String optString = json.optString("token", json.optString("purchaseToken"));
              if (optString != null) {
                AcknowledgeParams ackParams = new AcknowledgeParams();
                ackParams.purchaseToken = optString;
                a_2 billingClient = this.billingClient;
                if (billingClient != null) {
                  AcknowledgeCallback ackCallback = new AcknowledgeCallback();
                  // Each refusal reports a distinct code through k instead of throwing, and the
                  // purchase is still added below.
                  if (!billingClient.b()) {
                    billingClient.k(e0_2.a(2, 3, g0.l));
                  } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    billingClient.k(e0_2.a(26, 3, g0.i));
                  } else if (!billingClient.n) {
                    billingClient.k(e0_2.a(27, 3, g0.b));
                  } else if (billingClient.j(new n0_2(billingClient, ackParams, ackCallback), 30000L,
                      new o0_2(0, billingClient, ackCallback), billingClient.g()) == null) {
                    billingClient.k(e0_2.a(25, 3, billingClient.i()));
                  }
                }
              } else {
                throw new IllegalArgumentException("Purchase token must be set");
              }
            }
            purchase.toString();
            arrayList.add(purchase);
          }
        }
      }
      this.listener.onPurchasesUpdated(arrayList);
    }
  }

  /**
   * Binds the client unless it is connected, connecting (state 1) or closed (state 3). Every
   * outcome except a successful bind reports through params.onBillingSetupFinished right away.
   */
  public final void startConnection(Runnable runnable) {
    a_2 billingClient = this.billingClient;
    SharedHelper params = new SharedHelper(this, runnable);
    if (billingClient.b()) {
      zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
      billingClient.l(e0_2.c(6));
      params.onBillingSetupFinished(g0.k);
      return;
    }
    int i = 1;
    if (billingClient.a == 1) {
      zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
      f_2 developerError = g0.d;
      billingClient.k(e0_2.a(37, 6, developerError));
      params.onBillingSetupFinished(developerError);
    } else if (billingClient.a == 3) {
      zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
      f_2 closedResult = g0.l;
      billingClient.k(e0_2.a(38, 6, closedResult));
      params.onBillingSetupFinished(closedResult);
    } else {
      // State 1 is set before binding, so a second call arriving meanwhile takes the "already
      // connecting" branch.
      billingClient.a = 1;
      zzb.zzj("BillingClient", "Starting in-app billing setup.");
      billingClient.h = new d0_2(billingClient, params);
      Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      intent.setPackage("com.android.vending");
      // The failure code is picked per case: 41 when no service resolves, 40 for a different
      // package or missing name, 39 when the bind is refused. A null serviceInfo keeps 1.
      List<ResolveInfo> queryIntentServices = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
      if (queryIntentServices == null || queryIntentServices.isEmpty()) {
        i = 41;
      } else {
        // Only the first resolved service is considered.
        ResolveInfo resolveInfo = queryIntentServices.get(0);
        if (resolveInfo.serviceInfo != null) {
          String packageName = resolveInfo.serviceInfo.packageName;
          String serviceName = resolveInfo.serviceInfo.name;
          if (!"com.android.vending".equals(packageName) || serviceName == null) {
            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
            i = 40;
          } else {
            ComponentName componentName = new ComponentName(packageName, serviceName);
            Intent intent2 = new Intent(intent);
            intent2.setComponent(componentName);
            intent2.putExtra("playBillingLibraryVersion", billingClient.b);
            // A successful bind returns without reporting. The setup result is left to the
            // connection object h.
            if (billingClient.e.bindService(intent2, billingClient.h, 1)) {
              zzb.zzj("BillingClient", "Service was bonded successfully.");
              return;
            } else {
              zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
              i = 39;
            }
          }
        }
      }
      // Every failure path resets the state to 0, so a later call can try again.
      billingClient.a = 0;
      zzb.zzj("BillingClient", "Billing service unavailable on device.");
      f_2 unavailableResult = g0.c;
      billingClient.k(e0_2.a(i, 6, unavailableResult));
      params.onBillingSetupFinished(unavailableResult);
    }
  }
}
