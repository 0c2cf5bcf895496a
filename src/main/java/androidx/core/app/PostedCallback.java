/*
 * A Runnable that does one of three target-specific jobs chosen by kind; any other kind runs and
 * does nothing.
 */
package androidx.core.app;

import app.billing.PrimeItemAdapter;
import app.iconmask.IconMaskSection;
import app.util3.WallpaperChangeListener;
import com.torrovex.ad.billing.PrimeActivityNew;

/**
 * The app's posted callback (the app's code, kept under this library package name). Kind 23:
 * tells one WallpaperChangeListener that the wallpaper changed; kind 27: the prime screen's
 * feature pager gets its adapter once the screen is laid out; kind 28: the icon-mask section's
 * picked (and edited) mask goes to the picker's preview (icon_mask_name_preview) and the section
 * scrolls to it.
 */
public final class PostedCallback implements Runnable {
    public final Object target;
    public final int kind;

    public PostedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((WallpaperChangeListener) target).onWallpaperChange();
        } else if (kind == 27) {
            PrimeActivityNew activity = (PrimeActivityNew) target;
            activity.binding.recyclerView.setAdapter(new PrimeItemAdapter(activity));
        } else if (kind == 28) {
            IconMaskSection section = (IconMaskSection) target;
            // Only the first selected option is used, and an empty selectedOptions makes get(0)
            // throw.
            Object option = section.selectedOptions.get(0);
            // The option is stored as Gson JSON under that key before the preview data is set, so
            // it is saved before the preview changes.
            section.taskRunner.save("icon_mask_name_preview", new com.google.gson.Gson().toJson(option));
            section.model.getPreviewData().setValue(true);
            // The page is the option's index divided by rows * columns. Index 13 with 2 rows of 4
            // gives 13 / 8 = page 1, and an option missing from options gives -1 / 8 = 0, the
            // first page.
            section.pager.setCurrentItem(section.options.indexOf(option) / (section.rows * section.columns));
        }
    }
}
