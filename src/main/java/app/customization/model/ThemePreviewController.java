/*
 * Hosts a theme preview on a SurfaceView. When a new surface is created, it shows a loading
 * spinner, marks itself ready, and submits a CustomizationTask to PreferenceStore.EXECUTOR. That
 * task carries a Bundle describing the surface (host token, display id, size and a random callback
 * id) and a PreviewReplyCallback built around this controller. sendReply answers a pending Message
 * through its replyTo Messenger, or records that a reply is owed if no message is held, and then
 * removes this controller's id from the shared callbacks map. The constructor also registers a
 * non-exported receiver for workspace update broadcasts, and attachPreview swaps a prepared View
 * in place of the workspace placeholder.
 */
package app.customization.model;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.ironsource.CustomizationTask;
import com.welrovan.oreo.R;

import receiver.WorkspaceUpdateReceiver;
import theme.io.PreferenceStore;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ThemePreviewController implements SurfaceHolder.Callback {

    public final SurfaceView surfaceView;
    public final PreferenceStore previewManager;
    /**
     * Set once a new surface has been handed off; sendReply reads it to decide whether a missing
     * message means a reply is owed.
     */
    public final AtomicBoolean ready;
    public int callbackId;
    public Surface surface;
    /**
     * Message to answer through its replyTo; cleared after every send attempt, whether or not the
     * send succeeds.
     */
    public Message pendingMessage;
    /**
     * True when sendReply ran while ready but held no message; a successful send clears it.
     */
    public boolean replyPending;
    public final WorkspaceUpdateReceiver receiver;

    public ThemePreviewController(SurfaceView surfaceView, Context context) {
        ready = new AtomicBoolean(false);
        callbackId = 0;
        receiver = new WorkspaceUpdateReceiver(this, 2);
        this.surfaceView = surfaceView;
        // Draws the surface above the host window, so sibling views do not cover it.
        surfaceView.setZOrderOnTop(true);

        context.getString(R.string.grid_control_metadata_name);
        previewManager = new PreferenceStore(context);

        // Overwrites the 0 set above with a random id from 0 to Integer.MAX_VALUE - 1; it travels
        // in the bundle as callback_id and is the key sendReply removes from callbacks.
        callbackId = new Random().nextInt(Integer.MAX_VALUE);

        // Register for workspace update broadcasts
        try {
            // A registration failure is only logged, so construction still completes without the
            // broadcast receiver.
            ContextCompat.registerReceiver(context, receiver, new IntentFilter("workspace_update_immediately"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendReply() {
        if (pendingMessage != null) {
            try {
                // A RemoteException is swallowed and the finally block drops the message either
                // way, so a failed reply is not retried and replyPending keeps its old value.
                pendingMessage.replyTo.send(pendingMessage);
                replyPending = false;
            } catch (RemoteException e) {
            } finally {
                pendingMessage = null;
            }
        } else if (ready.get()) {
            // No message held yet, so record that a reply is owed.
            replyPending = true;
        }
        // Runs on every call, whichever branch above was taken.
        callbacks.remove(callbackId);
    }

    /**
     * Static, so it is shared by every controller; sendReply removes this controller's boxed
     * callbackId from it.
     */
    public static final HashMap callbacks = new HashMap<>();

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Proceeds only with a preview provider present and a Surface that differs by reference
        // from the one already stored, so a repeated callback for the same surface does not
        // resubmit.
        if (previewManager.previewProvider != null && surface != surfaceHolder.getSurface()) {
            surface = surfaceHolder.getSurface();
            if (surface != null) {
                showSpinner(true);
                ready.set(true);

                com.google.android.datatransport.runtime.scheduling.jobscheduling.PreviewReplyCallback callback = new com.google.android.datatransport.runtime.scheduling.jobscheduling.PreviewReplyCallback(this, 9);

                // Create a Bundle for data transfer
                Bundle bundle = new Bundle();
                // Without a display nothing is submitted, although the spinner is already showing
                // and ready is already true.
                if (surfaceView.getDisplay() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // getHostToken exists only from API 30 (R), so older devices send no
                        // host_token entry.
                        bundle.putBinder("host_token", surfaceView.getHostToken());
                    }

                    bundle.putInt("display_id", surfaceView.getDisplay().getDisplayId());
                    bundle.putInt("width", surfaceView.getWidth());
                    bundle.putInt("height", surfaceView.getHeight());
                    bundle.putInt("callback_id", callbackId);

                    // Hand the preview request to the store's executor
                    PreferenceStore.EXECUTOR.submit(new CustomizationTask(previewManager, 9, bundle, callback));
                }
            }
        }
    }


    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Moves view into the surface's parent and removes any theme_preview_workspace child first.
     * The view is detached from its current parent beforehand, because addView rejects a child
     * that already has one. The size comes from the measured width and height, so an unmeasured
     * view is added at 0 by 0.
     */
    public final void attachPreview(View view) {
        if (surfaceView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        ViewGroup viewGroup2 = (ViewGroup) surfaceView.getParent();


        View findViewById = viewGroup2.findViewById(R.id.theme_preview_workspace);
        if (findViewById != null) {
            viewGroup2.removeView(findViewById);
        }
        viewGroup2.addView(view, layoutParams);
    }

    /**
     * Looks for wallpaper_preview_spinner in the surface's parent and, if it is not found there,
     * in the grandparent. If neither holds a ContentLoadingProgressBar, the call does nothing.
     */
    public final void showSpinner(boolean z) {
        if (surfaceView == null) {
            return;
        }

        View viewGroup = (ViewGroup) surfaceView.getParent();
        if (!(viewGroup.findViewById(R.id.wallpaper_preview_spinner) instanceof ContentLoadingProgressBar)) {
            viewGroup = (ViewGroup) viewGroup.getParent();
        }


        if (viewGroup.findViewById(R.id.wallpaper_preview_spinner) instanceof ContentLoadingProgressBar) {
            ContentLoadingProgressBar contentLoadingProgressBar = viewGroup.findViewById(R.id.wallpaper_preview_spinner);
            contentLoadingProgressBar.setVisibility(z ? View.VISIBLE : View.GONE);
            if (z) {
                contentLoadingProgressBar.show();
            } else {
                contentLoadingProgressBar.hide();
            }
        }
    }
}
