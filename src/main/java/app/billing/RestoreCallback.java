package app.billing;

import com.android.billingclient.api.f_2;

import java.util.ArrayList;

/**
 * Stores the in-app query result in the manager's in-app details cache, then forwards the same
 * result to the activity.
 */
public final class RestoreCallback implements com.android.billingclient.api.m {
  public final RestorePurchasesTask restoreTask;

  public RestoreCallback(RestorePurchasesTask restorePurchasesTask) {
    this.restoreTask = restorePurchasesTask;
  }

  @Override // com.android.billingclient.api.m
  public final void b(f_2 responseCode, ArrayList arrayList) {
    int i = responseCode.a;
    String.valueOf(arrayList.size());
    // Clear and refill happen under the list's own monitor, so anything locking it sees either the
    // old or the new contents in full.
    synchronized (this.restoreTask.billingManager.inAppDetails) {
      this.restoreTask.billingManager.inAppDetails.clear();
      this.restoreTask.billingManager.inAppDetails.addAll(arrayList);
    }
    this.restoreTask.activity.b(responseCode, arrayList);
  }
}
