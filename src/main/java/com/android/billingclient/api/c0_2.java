/*
 * A Runnable that handles only kind 9: it finishes billing setup for a BillingManager target, then
 * starts the purchase query through a TaskRunner.
 */
package com.android.billingclient.api;

import app.billing.BillingManager;
import app.launcher.TaskRunner;

/**
 * A job run once the billing client is connected (the app's code, kept under this library
 * package name), by kind:
 * 9: the BillingManager's first connection: tells its listener that setup has finished, then
 * queries the purchases the user already owns (in-app, and subscriptions where supported), which
 * reach the listener through processPurchases.
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind fails at once, before target is cast to a type it may not have.
        if (kind != 9) {
            throw new IllegalStateException("c0_2: unknown kind " + kind);
        }
        BillingManager manager = (BillingManager) target;
        manager.listener.onBillingClientSetupFinished();
        new TaskRunner(manager, 6).run();
    }
}
