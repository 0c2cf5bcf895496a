/*
 * A Runnable that carries a kind, a target and an argument, and when run casts both by kind and
 * updates that target's views or lists. Kind 23 and any unknown kind share the drawable branch, so
 * an unlisted kind still expects a View target and a Drawable argument.
 */
package androidx.browser.trusted;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.SettingListCallback;
import com.android.billingclient.api.p_2;
import com.android.customization.model.decorator.IconDecOption;
import com.lib.request.NodeBean;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.manager.WidgetApplyInfo;
import com.welrovan.cmnwidgetsdk.ComposeWidgetView;
import galrelia.GalreLiaSection;
import livedata.ThemeWidgetEvent;

import java.util.ArrayList;

/**
 * App Runnables under a library name, picked by kind. Kind 23 (Request's previews): puts the
 * drawable on the view the way Request.setPreview clears it: ImageView source, TextView top
 * compound drawable (the other three kept), any other view's background. Kind 4 (a theme's widget
 * is ready): a compose widget view shows the style the event names, when it is a compose style.
 * Kind 26 (a free-style widget's settings got the style list): the list replaces the screen's items.
 * Kind 22 (the saved decorator names were read): the decoration section selects those options.
 */
public final class UiUpdateTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public UiUpdateTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                WidgetApplyInfo info = ((ThemeWidgetEvent) arg).info;
                // Calling equals on WIDGET_CATEGORY means a null widget type simply fails the
                // check; other widget types leave the view unchanged.
                if (ComposeWidgetView.WIDGET_CATEGORY.equals(info.getWidgetType())) {
                    ((ComposeWidgetView) target).setWidgetConfig(info.getWidgetName());
                }
                return;
            }
            case 26: {
                FreeStyleSettingActivity activity = ((SettingListCallback) target).activity;
                // The request delivers nodes; the screen's adapter shows their styles.
                synchronized (activity.items) {
                    activity.items.clear();
                    for (Object node : (ArrayList) arg) {
                        // Each node contributes its getResources() value, so items keeps the order
                        // in which the request delivered them.
                        activity.items.add(((NodeBean) node).getResources());
                    }
                }
                RecyclerView recyclerView = activity.recyclerView;
                // The list may not be set up yet; in that case only items change and no refresh is
                // sent.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 22: {
                GalreLiaSection section = (GalreLiaSection) ((p_2) target).target;
                ArrayList names = (ArrayList) arg;
                // No provider (null) or nothing saved leaves the selection as it is.
                if (names == null || names.isEmpty()) {
                    return;
                }
                // Options are matched in the section's own order, not the saved order. Options A,
                // B, C with saved names C, A give selectedList A, C, and saved names with no
                // matching option are dropped.
                section.selectedList.clear();
                for (Object option : section.options) {
                    IconDecOption decOption = (IconDecOption) option;
                    for (Object name : names) {
                        if (TextUtils.equals(decOption.decTitle, (String) name)) {
                            section.selectedList.add(decOption);
                            break;
                        }
                    }
                }
                // The first selected option becomes selectedOption. If no saved name matched,
                // selectedOption is reset to null and selectedList stays empty.
                section.selectedOption = section.selectedList.isEmpty() ? null : (IconDecOption) section.selectedList.get(0);
                if (section.adapter != null) {
                    section.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 23:
            default: {
                View view = (View) target;
                Drawable drawable = (Drawable) arg;
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // getCompoundDrawables returns left, top, right, bottom; only index 1 is
                    // replaced, and the intrinsic-bounds setter sizes the new top drawable itself.
                    Drawable[] drawables = textView.getCompoundDrawables();
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
                } else {
                    // Any other view takes the drawable as its background, and a null drawable
                    // removes the background.
                    view.setBackground(drawable);
                }
            }
        }
    }
}
