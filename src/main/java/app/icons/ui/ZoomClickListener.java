/*
 * Handles one of two buttons on the editing screen, picked by the action given at construction.
 * Action 0 zooms the preview in; any other action asks the activity to refresh with false.
 */
package app.icons.ui;

import android.view.View;

import app.editor.binding.IconEditorLayoutBinding;

import com.galnerel.edit.studio.MainActivity;

import app.feedback.AppUtils;

public final class ZoomClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ZoomClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                // zoom in by 10 %, at most to 200 %
                float scaleX = mainActivity.getBinding().previewContainer.getScaleX() + 0.1f;
                // The clamp applies after the step is added, so a scale of 1.95 becomes 2.05, is
                // cut to 2.0 and shows as 200%.
                if (scaleX > 2.0f) {
                    scaleX = 2.0f;
                }
                IconEditorLayoutBinding t = mainActivity.getBinding();
                String text = AppUtils.roundFloat(scaleX * 100.0f) + "%";
                t.iconTextSize.setText(text);
                // The scale is read from scaleX alone and applied to both axes over 200 ms, so the
                // preview keeps its proportions.
                mainActivity.getBinding().previewContainer.animate().scaleX(scaleX).scaleY(scaleX).setDuration(200L).start();
                return;
            default:
                mainActivity.refresh(false);
                return;
        }
    }
}
