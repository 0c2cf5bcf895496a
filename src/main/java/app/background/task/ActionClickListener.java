/*
 * Routes click events from many unrelated screens through one View.OnClickListener. The
 * constructor stores a target object and an integer kind, and onClick switches on kind, casts the
 * target to the type that branch expects and performs that screen's action. The actions include
 * toggling a switch, dismissing a dialog, returning a selection result, finishing activities,
 * logging analytics events, flipping a theme's like state and launching app or widget-style
 * activities. The kind and the target's type must agree when the listener is built, because a
 * mismatch only fails with ClassCastException when the view is clicked.
 */
package app.background.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.ThemeLikeStore;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.torrovex.ad.billing.PrimeActivity;
import com.torrovex.ad.billing.UpgradePrimeDialogActivity;
import com.torrovex.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import app.bean.ThemeDataBean;
import app.feedback.AppUtils;
import app.freestyle.support.FreeStyleBaseAdapter;
import app.prefs.PrefsManager;
import app.util3.UiUtils;
import app.widget.FreeStyleWidgetView;

import sidebartools.SidebarItem;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 10 pick a specific branch, and every other value
     * falls to the default widget branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on; its runtime type must match the branch
     * picked by kind.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((IconShapeSettingActivity) obj).binding.toggleSwitch.toggle();
                return;
            case 1:
                // The clicked view's id is stored as the adapter's selected index before the mode
                // check, so it is recorded for every mode, including modes that then do nothing.
                int id = view.getId();
                FreeStyleBaseAdapter freeStyleBaseAdapter = (FreeStyleBaseAdapter) obj;
                freeStyleBaseAdapter.selectedIndex = id;
                int i = freeStyleBaseAdapter.mode;
                // Mode 0 always opens the app chooser; mode 1 launches the app stored in the view
                // tag, or opens the chooser when no app is set; any other mode only records the
                // index.
                if (i != 0) {
                    if (i == 1) {
                        ComponentKey componentKey = (ComponentKey) view.getTag();
                        if (componentKey == null) {
                            freeStyleBaseAdapter.openAppChooser();
                            return;
                        }
                        // Builds a main-action intent aimed at the tagged component; if starting
                        // it throws, the exception is caught and the click ends without feedback.
                        Intent intent = new Intent();
                        intent.setFlags(268435456);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setComponent(componentKey.componentName);
                        try {
                            freeStyleBaseAdapter.context.startActivity(intent);
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    return;
                }
                freeStyleBaseAdapter.openAppChooser();
                return;
            case 2:
                AlertDialog alertDialog = (AlertDialog) obj;
                // A null dialog target is tolerated, and the click then does nothing.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            case 3:
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) obj;
                Intent intent2 = new Intent();
                // The selected apps go back under the intent_key_apps extra; setResult must run
                // before finish so the caller receives them.
                intent2.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
                choseAppsActivity.setResult(-1, intent2);
                choseAppsActivity.finish();
                return;
            case 4:
                ((VideoPreviewActivity) obj).finish();
                return;
            case 5:
                MobclickAgent.onEvent(((SearchActivity) obj).context, "search_SE_toolbar");
                return;
            case 6:
                SidebarItem sidebarItem = (SidebarItem) obj;
                MobclickAgent.onEvent(sidebarItem.context, "sidebar_click_tools");
                BubbleTextView.handleToolsClick(sidebarItem.context);
                AppUtils.reportEventWithType(sidebarItem.context, "new_click_sidebar_tools_bar_para", "ring");
                return;
            case 7:
                ((PrimeActivity) obj).finish();
                return;
            case 8:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) obj;
                // The no-show preference is written only when the checkbox is ticked, and it is
                // written before the prime screen starts; this dialog activity is not finished
                // here.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PrefsManager.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.Companion.startPrimeActivity(upgradePrimeDialogActivity);
                Context applicationContext = upgradePrimeDialogActivity.getApplicationContext();
                OsUtil.onEvent(applicationContext, "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                return;
            case 9:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) obj;
                widgetWeatherActivity.tipView.setVisibility(4);
                return;
            case 10:
                ThemeDownloadActivity themeDownloadActivity = (ThemeDownloadActivity) obj;
                ThemeDataBean themeDataBean = themeDownloadActivity.themeData;
                // The like count and liked state are reread from ThemeLikeStore on every click, so
                // the toggle works from the stored values rather than from the current screen
                // state.
                themeDownloadActivity.likeNum = ThemeLikeStore.getThemeLikeNum(themeDownloadActivity, themeDataBean.likeCount, themeDataBean.themeName);
                boolean isThemeLike = ThemeLikeStore.getThemeIsLike(themeDownloadActivity, themeDownloadActivity.themeData.themeName);
                themeDownloadActivity.isLiked = isThemeLike;
                int i2 = R.drawable.ic_love;
                // If the theme is not yet liked, the count goes up by one and the selected heart
                // is shown; if it is already liked, the count goes down by one and the plain heart
                // is kept. For example, a stored count of 10 on an unliked theme shows 11, stores
                // 11 and marks the theme liked.
                if (!isThemeLike) {
                    ThemeLikeStore.setLikeNumAdd(themeDownloadActivity.themeData);
                    TextView textView = themeDownloadActivity.likeCountText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(themeDownloadActivity.likeNum + 1);
                    sb.append("");
                    textView.setText(sb.toString());
                    String str = themeDownloadActivity.themeData.themeName;
                    ThemeLikeStore.setThemeLikeNum(themeDownloadActivity, themeDownloadActivity.likeNum + 1, str);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeNum + 1;
                    i2 = R.drawable.ic_love_selected;
                } else {
                    ThemeLikeStore.setLikeNumMin(themeDownloadActivity.themeData);
                    TextView textView2 = themeDownloadActivity.likeCountText;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(themeDownloadActivity.likeNum - 1);
                    sb2.append("");
                    textView2.setText(sb2.toString());
                    String str2 = themeDownloadActivity.themeData.themeName;
                    ThemeLikeStore.setThemeLikeNum(themeDownloadActivity, themeDownloadActivity.likeNum - 1, str2);
                    themeDownloadActivity.themeData.likeCount = themeDownloadActivity.likeNum - 1;
                }
                themeDownloadActivity.likeIcon.setImageResource(i2);
                String str3 = themeDownloadActivity.themeData.themeName;
                // isLiked still holds the state read before the click, so its negation is the new
                // state written to both the store and the bean.
                ThemeLikeStore.setThemeIsLike(themeDownloadActivity, str3, !themeDownloadActivity.isLiked);
                themeDownloadActivity.themeData.isLike = !themeDownloadActivity.isLiked;
                themeDownloadActivity.likeIcon.startAnimation(AnimationUtils.loadAnimation(themeDownloadActivity, R.anim.like_icon_anim));
                return;
            // Every kind outside 0 to 10 treats the target as a FreeStyleWidgetView and opens the
            // style picker for that widget's id.
            default:
                FreeStyleWidgetView freeStyleWidgetView = (FreeStyleWidgetView) obj;
                // 48 dp converted to pixels for the current display is passed on as the desktop
                // icon size.
                int dpToPx = UiUtils.dpToPx(48.0f, freeStyleWidgetView.getResources().getDisplayMetrics());
                Context context = freeStyleWidgetView.getContext();
                int i3 = freeStyleWidgetView.widgetId;
                Intent intent3 = new Intent(context, FreeStyleSelectStyleActivity.class);
                intent3.putExtra("appWidgetId", i3);
                intent3.putExtra("extra_is_drop_widget", true);
                intent3.putExtra("extra_desktop_icon_size", dpToPx);
                context.startActivity(intent3);
                return;
        }
    }
}
