package androidx.browser.trusted;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.manager.WidgetApplyInfo;
import com.welrovan.cmnwidgetsdk.ComposeWidgetView;
import livedata.ThemeWidgetEvent;

/**
 * App Runnables under a library name, picked by kind. Kind 23 (Request's previews): puts the
 * drawable on the view the way Request.setPreview clears it: ImageView source, TextView top
 * compound drawable (the other three kept), any other view's background. Kind 4 (a theme's widget
 * is ready): a compose widget view shows the style the event names, when it is a compose style.
 */
public final class d implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;

    public d(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                WidgetApplyInfo info = ((ThemeWidgetEvent) b).info;
                if (ComposeWidgetView.WIDGET_CATEGORY.equals(info.getWidgetType())) {
                    ((ComposeWidgetView) a).setWidgetConfig(info.getWidgetName());
                }
                return;
            }
            case 23:
            default: {
                View view = (View) a;
                Drawable drawable = (Drawable) b;
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    Drawable[] drawables = textView.getCompoundDrawables();
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
                } else {
                    view.setBackground(drawable);
                }
            }
        }
    }
}
