/*
 * Billing callback that turns the user's current purchases into premium flags on the Launcher and
 * in its preferences. It reaches the Launcher through a weak reference, so a Launcher that has
 * been collected is not kept alive and is simply skipped. One product marks a lasting purchase;
 * four subscription or key products mark a subscriber.
 */
package com.torrovex.launcher;

import com.android.billingclient.api.Purchase;
import com.torrovex.launcher.setting.LauncherPrefs;
import app.billing.BillingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

    final class Launcher$LauncherBillingListener implements BillingListener {
        /**
         * Must be assigned before onPurchasesUpdated runs, because it is dereferenced without a
         * null check.
         */
        WeakReference<Launcher> weakReference;

        public Launcher$LauncherBillingListener() {
        }

        @Override
        public final void onPurchasesUpdated(ArrayList purchases) {
            Launcher launcher = this.weakReference.get();
            // If the Launcher has been collected, or the list is null, no flag or preference
            // changes.
            if (launcher != null) {
                if (purchases != null) {
                    boolean isOurSub = false;
                    for (int i2 = 0; i2 < purchases.size(); i2++) {
                        Purchase purchase = (Purchase) purchases.get(i2);
                        // The prime key product stores is_purchased and sets mIsPrimeUser. Neither
                        // value is cleared anywhere in this method.
                        if (purchase.getProducts().contains("oreo_o_prime_key")) {
                            LauncherPrefs.putBoolean(launcher, "is_purchased", true);
                            launcher.mIsPrimeUser = true;
                        }
                        // Any of these four products sets mIsPrimeUser and marks the purchase as a
                        // subscription.
                        if (purchase.getProducts().contains("o_launcher_subs_per_month") || purchase.getProducts().contains("o_launcher_subs_per_half_year") || purchase.getProducts().contains("o_launcher_subs_per_year") || purchase.getProducts().contains("note_8_launcher_prime_key")) {
                            launcher.mIsPrimeUser = true;
                            isOurSub = true;
                        }
                    }
                    // Written once after the loop. It becomes false whenever no listed
                    // subscription is present, including for an empty list, unlike is_purchased,
                    // which is only ever set true here.
                    LauncherPrefs.putBoolean(launcher, "is_sub_user", isOurSub);
                }
            }
        }

        @Override
        public final void onBillingClientSetupFinished() {
        }
    }
