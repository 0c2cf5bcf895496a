/*
 * Moves a launcher reply from any thread to the main thread and applies it to the
 * ThemePreviewController held as target. onResult only posts the work. deliver first clears ready,
 * then keeps the message from the reply, attaches the preview view registered under callbackId,
 * and sends a reply that is still waiting.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.customization.model.ThemePreviewController;

/**
 * The project's own callback, kept under this library name by the shrinker. Kind 9 takes the
 * launcher's reply to a workspace preview request of the ThemePreviewController target and handles it
 * on the main thread (androidx.window.embedding.f_2 kind 27 does the same once that class is in
 * the build).
 */
public final class PreviewReplyCallback {
    public final Object target;
    public final int kind;

    public PreviewReplyCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onResult(Bundle reply) {
        // A new Handler on the main looper is created for each call, so replies are delivered in
        // the order they were posted.
        new Handler(Looper.getMainLooper()).post(() -> deliver(reply));
    }

    private void deliver(Bundle reply) {
        ThemePreviewController controller = (ThemePreviewController) target;
        // ready becomes false on every reply, including the null-reply and missing-surface cases
        // that return next.
        controller.ready.set(false);
        if (reply == null || controller.surface == null) {
            return;
        }
        // Sent back by sendReply, this message destroys the preview in the launcher.
        controller.pendingMessage = (Message) reply.getParcelable("callback");
        // The view is looked up in the static callbacks map by the controller's id. If none is
        // found, only the message is kept.
        View view = (View) ThemePreviewController.callbacks.get(controller.callbackId);
        if (view != null) {
            controller.attachPreview(view);
        }
        // A reply requested before this one arrived is sent only now, after pendingMessage has
        // been set.
        if (controller.replyPending) {
            controller.sendReply();
        }
    }
}
