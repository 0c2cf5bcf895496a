/*
 * Produces one slot icon and delivers it twice. It goes into the shared ClockCallback, so later
 * binds of the same app reuse it. It also goes onto the ImageView through post, so the view is
 * touched only on its own thread whichever thread runs the task. The caller must tag the ImageView
 * with the ComponentKey it shows, and if the view is rebound to another app before the post runs,
 * the tag check leaves its new image alone.
 */
package app.freestyle.support;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.midelor.compat.ComponentKey;

/**
 * Makes the icon of one app in a style that has its own icons: the style's icon for the app or
 * slot, else the app's icon drawn at 70% into the style's icon template. The result goes into the
 * cache entry and, when the view still shows the same app, onto the view.
 */
public final class ShapeIconLoadTask implements Runnable {
    public final PathThemeStyleHelper helper;
    public final ComponentKey key;
    public final ClockCallback entry;
    public final int position;
    public final ImageView imageView;

    public ShapeIconLoadTask(PathThemeStyleHelper helper, ComponentKey key, ClockCallback entry, int position, ImageView imageView) {
        this.helper = helper;
        this.key = key;
        this.entry = entry;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap icon = helper.styleIcon(key, position);
        if (icon == null && helper.iconTemplate != null) {
            icon = drawIntoTemplate(helper.iconTemplate);
        }
        // With no style icon and no template, or an app whose icon can't be found, the cache stays
        // empty and the view stays unchanged.
        if (icon == null) {
            return;
        }
        entry.bitmap = icon;
        final Bitmap result = icon;
        imageView.post(() -> {
            if (key.equals(imageView.getTag())) {
                imageView.setImageBitmap(result);
            }
        });
    }

    private Bitmap drawIntoTemplate(Bitmap template) {
        Drawable appIcon;
        try {
            appIcon = helper.context.getPackageManager().getActivityIcon(key.componentName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(template.getWidth(), template.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(template, 0f, 0f, null);
        int w = template.getWidth();
        int h = template.getHeight();
        // A 15% inset on each side leaves 70%, so a 200 px template gets the app icon at 30..170,
        // 140 px wide.
        int insetX = (int) (w * 0.15f);
        int insetY = (int) (h * 0.15f);
        appIcon.setBounds(new Rect(insetX, insetY, w - insetX, h - insetY));
        appIcon.draw(canvas);
        return out;
    }
}
