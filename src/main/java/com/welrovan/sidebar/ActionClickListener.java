/*
 * Routes a click to one of several actions, chosen by the integer given at construction, and casts
 * owner and target to the types that action expects. Type 0 toggles an uninstall row's selection,
 * 1 opens a search hot word, 2 launches a search result, 3 handles a favorites cell, 4 selects an
 * icon mask and 5 loads a wallpaper into the crop screen. Any other value opens a theme. Nothing
 * checks that the objects match the type, so a wrong pairing fails with a ClassCastException when
 * the view is clicked.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.bean.ThemeDataBean;
import favorite.FavoriteHolder;
import favorite.FavoriteItem;
import color.model.DeviceCheck;
import app.customization.model.IconCustomizationFragment;
import app.iconmask.IconMaskAdapter;
import app.iconmask.IconMaskSection;
import appmonitor.AppListRefresher;
import app.prefs.PrefsManager;
import com.torrovex.launcher.LauncherApplication;
import app.search.adapter.HotWordAdapter;
import app.search.adapter.SearchTipsAdapter;
import app.search.adapter.SearchTipsViewHolder;
import app.search.adapter.TitleViewHolder;
import model.SearchResultItem;
import app.theme3.ThemeViewHolder;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.midelor.compat.ComponentKey;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and the creator must pair it with owner and target objects of
     * the matching classes; AppListAdapter, for example, passes 0 with itself and an
     * UninstallAppInfo.
     */
    public final int clickType;
    public final Object owner;
    public final Object target;

    public ActionClickListener(int type, Object owner, Object target) {
        this.clickType = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            // Flips the row's selection flag, then redraws the whole list so getView rebinds that
            // row's check box from the new value.
            case 0:
                ((UninstallAppInfo) this.target).isSelected = !((UninstallAppInfo) this.target).isSelected;
                ((AppListAdapter) this.owner).notifyDataSetChanged();
                break;
            case 1: {
                // The holder's current position indexes the search activity's hot word list, so
                // that list must still hold the entry shown in this row.
                final int position = ((TitleViewHolder)this.target).getPosition();
                final SearchActivity activity = (SearchActivity) ((HotWordAdapter) this.owner).clickListener.activity;
                // Only "http:" is prepended, so the stored titleLink must carry everything that
                // follows the colon.
                String url= "http:" + ((HotWordInfo) activity.hotWords.get(position)).titleLink;
                common.AppUtils.openUrl(activity, url);
                // The analytics event is logged for every hot word click, after the open call
                // returns.
                MobclickAgent.onEvent(activity.context, "search_homepage_hotwords");
                break;
            }
            case 2: {
                int position = ((SearchTipsViewHolder)this.target).getPosition();
                final SearchTipsAdapter adapter = (SearchTipsAdapter) this.owner;
                // A result with no intent falls through to the break and does nothing.
                if (((SearchResultItem) adapter.items.get(position)).intent != null) {
                    try {
                        if (adapter.activity.getApplicationContext() instanceof LauncherApplication) {
                            try {
                                ((SearchResultItem) adapter.items.get(position)).intent.getComponent();
                                ((LauncherApplication) adapter.activity.getApplicationContext()).getClass();
                            }
                            catch (Exception ignored) {

                            }
                        }
                        // A target that can't be launched only shows a toast, and the keyboard is
                        // still hidden below.
                        try {
                            adapter.activity.startActivity(((SearchResultItem) adapter.items.get(position)).intent);
                        }catch (Exception e){
                            Toast.makeText(adapter.activity, "App not found", Toast.LENGTH_LONG).show();
                        }

                        // The keyboard is hidden only while some view has focus, using the decor
                        // view's window token.
                        if (adapter.activity.getCurrentFocus() != null) {
                            ((InputMethodManager)adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(adapter.activity.getWindow().getDecorView().getWindowToken(), 0);
                        }
                        return;
                    }
                    catch (Exception e) {
                        // Any other failure in this branch, such as in hiding the keyboard, is
                        // printed and otherwise ignored.
                        e.printStackTrace();
                        return;
                    }
                }
                break;
            }
            case 3:
                FavoriteItem tempItem = (FavoriteItem) target;
                FavoriteHolder holder = (FavoriteHolder) owner;
                // The add and edit cells open the app chooser instead of launching anything; every
                // other cell launches its own intent if it has one.
                if (tempItem.isAddItem || tempItem.isEditItem) {
                    ArrayList<ComponentKey> componentList = new ArrayList<>();
                    // Builds a key for each favorite whose componentName is set, so the chooser
                    // receives the current favorites; cells with a null component are skipped.
                    for (int i = 0; i < holder.favoriteView.items.size(); ++i) {
                        ComponentName componentName = ((FavoriteItem) holder.favoriteView.items.get(i)).componentName;
                        if (componentName != null) {
                            componentList.add(new ComponentKey(componentName, AppListRefresher.getUser()));
                        }
                    }
                    // The hidden-apps preference, which is an empty string when unset, goes to the
                    // chooser together with the current favorites.
                    final String hiddenAppList = PrefsManager.getInstance(holder.favoriteView.context).getString(PrefsManager.getPreferencesName(holder.favoriteView.context), "pref_hide_apps", "");
                    // The favorites view's context must be an Activity, because the chooser is
                    // started for a result with request code 3003.
                    ChoseAppsActivity.startForResult((Activity) holder.favoriteView.context, componentList, hiddenAppList, "Select favorites", 3003, 9);
                } else if (tempItem.intent != null) {
                    // Launch failures are swallowed without any message.
                    try {
                        holder.favoriteView.context.startActivity(tempItem.intent);
                    }catch (Exception e){}

                }
                break;
            case 4:
                // Set to 1 when a mask other than "none" is picked while no icon back option with
                // a title exists; that blocks the selection.
                int bijMaskSelectCheckEnable = 0;

                final IconMaskOption option = (IconMaskOption) this.target;
                if (!"none".equals(option.iconMaskName)) {
                    final ArrayList colorList = ((IconMaskAdapter) owner).section.listener.options;
                    // Only the first back option's title is checked, and a null list, an empty
                    // list or a blank first title all count as no back chosen.
                    if (colorList == null || colorList.size() == 0 || TextUtils.isEmpty(((IconBackOption) ((IconMaskAdapter) owner).section.listener.options.get(0)).backTitle)) {
                        bijMaskSelectCheckEnable = 1;
                    }
                }
                // A blocked pick shows a toast and returns before any selection state changes.
                if (bijMaskSelectCheckEnable != 0) {
                    final Activity activity2 = ((IconMaskAdapter) this.owner).section.activity;
                    Toast.makeText(activity2, R.string.icon_mask_selcted_check_msg, 0).show();
                    return;
                }
                // Removes the highlight from the previously chosen view, if there is one, before
                // this view takes its place.
                if (((IconMaskAdapter) this.owner).section.previewView != null) {
                    ((IconMaskAdapter) this.owner).section.previewView.setSelected(false);
                }
                final IconMaskSection bWrapper = ((IconMaskAdapter) this.owner).section;
                // Keeps a single selection: the list is cleared, only this mask is added, and the
                // clicked view is remembered as the highlighted one.
                bWrapper.selectedOptions.clear();
                bWrapper.selectedOptions.add(option);
                bWrapper.previewView = (ImageView) view;
                view.setSelected(true);
                // The edit sheet opens only when the icon_mask_size_mode resource is false and a
                // real mask, not "none", was picked.
                if (!((IconMaskAdapter) this.owner).context.getResources().getBoolean(R.bool.icon_mask_size_mode) && !"none".equals(option.iconMaskName)) {
                    final FragmentManager manager = bWrapper.activity.getSupportFragmentManager();
                    IconCustomizationFragment.showIconEditSheet(manager, 3, bWrapper.scrollTask);
                }
                // Auto scrolling restarts after every accepted pick, whether or not the sheet
                // opened.
                IconMaskSection.restartAutoScroll(bWrapper);
                break;
            case 5:
                final WallpaperCropActivity wallpaperCropActivity = (WallpaperCropActivity) owner;
                View wallpaperStrip = wallpaperCropActivity.wallpaperStrip;
                // The strip is hidden if present, then the image at the target Uri is loaded for
                // cropping.
                if (wallpaperStrip != null) {
                    wallpaperStrip.setVisibility(View.GONE);
                }
                wallpaperCropActivity.setCropImage((Uri) this.target, null, false);
                break;
            default:
                // The default branch expects a ThemeDataBean target and a ThemeViewHolder owner.
                ThemeDataBean themeDataBean = (ThemeDataBean) target;
                ThemeViewHolder viewHolder = (ThemeViewHolder) this.owner;
                final Context context = viewHolder.itemView.getContext();
                // New-style themes open the download screen with the bean as the "theme_data"
                // extra; other themes go to openThemePackage, which needs the item view's context
                // to be an Activity.
                if (themeDataBean.isNewStyleTheme) {
                    Intent intent = new Intent(context, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", themeDataBean);
                    context.startActivity(intent);
                } else {
                    DeviceCheck.openThemePackage((Activity) context, themeDataBean.themePackageName);
                }
                break;
        }
    }
}
