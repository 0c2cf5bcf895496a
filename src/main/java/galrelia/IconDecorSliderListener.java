/*
 * Applies edit-sheet slider values to the section's selectedOption and responds to save results by
 * updating the wallpaper preview.
 */
package galrelia;

import app.customization.model.IconAdjustListener;
import app.network.AppUtils;

import com.android.customization.model.decorator.IconDecOption;

import callbacks.ApplyCallback;

public final class IconDecorSliderListener implements IconAdjustListener, ApplyCallback {

    public final GalreLiaSection owner;

    public IconDecorSliderListener(GalreLiaSection section) {
        this.owner = section;
    }

    /**
     * The three handlers map onto fields regardless of their names: stroke sets offsetY, shadow
     * sets offsetX and offset sets decScale. Each does nothing when there is no selectedOption,
     * and otherwise schedules a debounced refresh.
     */
    @Override
    public final void onStrokeChanged(float f) {
        GalreLiaSection section = this.owner;
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.offsetY = f;
            GalreLiaSection.scheduleRefresh(section);
        }
    }

    @Override
    public final void onShadowChanged(float offset) {
        GalreLiaSection section = this.owner;
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.offsetX = offset;
            GalreLiaSection.scheduleRefresh(section);
        }
    }

    @Override
    public final void onOffsetChanged(float value) {
        GalreLiaSection section = this.owner;
        IconDecOption option = section.selectedOption;
        if (option != null) {
            option.decScale = value;
            GalreLiaSection.scheduleRefresh(section);
        }
    }

    /**
     * Failed saves are ignored, so the preview keeps its last state.
     */
    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onSuccess() {
        GalreLiaSection section = this.owner;
        if (section.model != null) {
            // The active state is read on the calling thread, and the value is then posted so that
            // setValue runs on the UI thread.
            boolean z = AppUtils.getInstance().getState(section.sectionView.getContext()).isActive();
            // The preview is told that the decorations changed.
            section.sectionView.post(() -> section.model.getPreviewData().setValue(z));
        }
    }
}
