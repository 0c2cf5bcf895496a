/*
 * Dispatches a broadcast by kind; only kind 2 acts, and every other kind ignores the intent. For
 * kind 2 it looks up the view stored in ThemePreviewController's static callbacks map under the
 * controller's callbackId. Only when a view is there does it attach the view and hide the spinner.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.customization.model.ThemePreviewController;

/**
 * The project's receiver of "workspace_update_immediately", which the launcher sends once a
 * workspace preview is rendered. Kind 2: the ThemePreviewController target shows the preview
 * published under its callback id and hides its spinner.
 */
public final class WorkspaceUpdateReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public WorkspaceUpdateReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            // The cast throws ClassCastException if kind 2 is paired with a target of any other
            // type.
            ThemePreviewController controller = (ThemePreviewController) target;
            View view = (View) ThemePreviewController.callbacks.get(controller.callbackId);
            if (view != null) {
                controller.attachPreview(view);
                controller.showSpinner(false);
            }
        }
    }
}
