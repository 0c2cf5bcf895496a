/*
 * Shows one theme's detail screen and lets the user apply, like or delete it. onCreate reads a
 * ThemeDataBean and a list position from the launching Intent, picks up to three preview urls,
 * reconciles the stored like count and sizes the preview from the screen height. It then builds
 * the preview through addPreviewView and loadPreviewImages; addPreviewView must run first because
 * the bundled-drawable branch of loadPreviewImages draws into the previewImage it creates.
 * onGlobalLayout repeats the size math and keeps the preview's aspect ratio once layoutReady has
 * been set by a posted runnable. onClick closes the screen, applies the theme (broadcasting to the
 * app's own package and setting a cached wallpaper off the main thread, or posting a
 * ThemeApplyRunnable), or asks for an uninstall by broadcast.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bean.ThemeDataBean;
import app.cache.ThemeCache;
import color.model.ApplyingDialog;
import color.model.DeviceCheck;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;
import com.welrovan.theme.ThemeLikeStore;
import com.midelor.ToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.PlaceholderDrawable;
import theme.io.ThemeRepository;
import app.network.AppUtils;
import app.theme3.ThemeApplyPreviewTarget;
import app.theme3.ThemeApplyRunnable;
import app.util3.UiUtils;
import com.welrovan.util.LauncherHelper;
import com.welrovan.util.ResultUtils;
import app.wallpaper.util.WallpaperUtils;

/**
 * Implements both listener interfaces so the activity itself handles clicks on the finish,
 * download and delete views and receives the global layout callbacks registered on the content
 * view.
 */
public class ThemeApplyActivity extends ToolbarActivity implements
    View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

  public RelativeLayout titleLayout;
  public TextView titleText;
  /**
   * Receives the item inflated by addPreviewView and, for url-based themes, one more item per slot
   * of picUrls.
   */
  public LinearLayout picContainer;   // 用于保存预览图pic布局
  public TextView themeName;
  public ImageView loveIcon;
  public TextView likeCountText;  // 点赞数量
  public Button downloadButton;  // 下载应用主题按钮
  public LinearLayout likeButton;  // 喜欢按钮
  public View finishIcon; //返回图标
  public boolean isLoaded = false;
  /**
   * Screen height minus the 74 dp and 48 dp bars and, when present, the navigation bar; set in
   * onCreate and again on each global layout pass.
   */
  public int availableHeight;
  /**
   * 0.42 of availableHeight for tall previews and 0.52 otherwise, so 1800 px gives 756 or 936;
   * loadPreviewImages sizes the url items from it.
   */
  public int picWidth;

  /**
   * Stays false until the runnable posted to the content view at the end of onCreate runs, so
   * onGlobalLayout ignores layout passes before that.
   */
  public boolean layoutReady = false;
  public FrameLayout contentView;
  public ImageView previewImage;
  public RelativeLayout downloadRoot; //底部下载布局
  public ApplyingDialog applyingDialog;
  public boolean isLiked; // 是否点过赞
  public int likeCount;
  /**
   * List position from the launching Intent, passed on in the apply and uninstall broadcasts and
   * to ThemeApplyRunnable.
   */
  public int position;
  /**
   * Three slots filled from entries 1 to 3 of the preview list; a slot with no entry or with an
   * empty string stays null.
   */
  public String[] picUrls;  // 图片url
  /**
   * Read from the "theme_data" extra; onCreate dereferences it at once, so the Intent must carry
   * it.
   */
  public ThemeDataBean themeData;
  public ImageView deleteIcon;
  /** Set while the theme's own wallpaper is being set, before the theme is applied. */
  public boolean waiting;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // LauncherHelper.screenHeight is 0 until it has been initialised, and the preview height below
    // is derived from it.
    if (LauncherHelper.screenHeight == 0) {
      LauncherHelper.initScreenMetrics(this.getApplicationContext());
    }

    ResultUtils.prepare();

    super.onCreate(savedInstanceState);
    UiUtils.hideSystemUi(this.getWindow());
    UiUtils.setShortEdgesCutout(this.getWindow());
    setContentView(R.layout.theme_apply_activity);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    titleLayout = findViewById(R.id.wallpaper_each_category_title);
    titleText = findViewById(R.id.wallpaper_each_category_title_text);
    picContainer = findViewById(R.id.theme_pic_container);
    themeName = findViewById(R.id.theme_name);
    loveIcon = findViewById(R.id.ic_love);
    likeCountText = findViewById(R.id.theme_like_num);
    downloadButton = findViewById(R.id.theme_download_button);
    finishIcon = findViewById(R.id.finish_icon);
    likeButton = findViewById(R.id.theme_like);
    downloadRoot = findViewById(R.id.download_root);
    deleteIcon = findViewById(R.id.delete);

    // The title bar goes into the superclass's getExtraViews list and the bottom container into
    // getPendingItems; ToolbarActivity decides how they are used.
    getExtraViews().add(titleLayout);
    View fixedBottomView = findViewById(R.id.bottom_container);
    getPendingItems().add(fixedBottomView);

    final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    final List<String> backupThemes = new ArrayList<String>();
    final PackageManager pm = getPackageManager();

    Intent intent = getIntent();

    themeData = (ThemeDataBean) intent.getSerializableExtra("theme_data");
    position = intent.getIntExtra("position", 0);
    int iconColor = intent.getIntExtra("theme_icon_bg_color", 0xff74cdff);

    titleText.setText(themeData.themeName);

    themeName.setText(themeData.themeName);
    picUrls = new String[3];
    // Delete is offered only for themes whose package differs from this app's; onClick repeats the
    // same check before broadcasting. INVISIBLE keeps the icon's layout space.
    if (!TextUtils.equals(this.getPackageName(), themeData.themePackageName)) {
      deleteIcon.setVisibility(View.VISIBLE);
    } else {
      deleteIcon.setVisibility(View.INVISIBLE);
    }

    // Tall previews come from subCategories and the others from themePreviews; isTallPreview must
    // be set here, before addPreviewView reads it for the ratio.
    if (WallpaperUtils.isNotEmpty(themeData.subCategories)) {
      List<String> subThemePrevs = new ArrayList<String>(themeData.subCategories);
      isTallPreview = true;

      // Entry 0 is skipped: slot i takes entry i+1 only when that entry exists and is non-empty. A
      // list of three fills slots 0 and 1 from entries 1 and 2 and leaves slot 2 null.
      for (int i = 0; i < 3; i++) {
        if (i < subThemePrevs.size() - 1) {
          if (!TextUtils.isEmpty(subThemePrevs.get(i + 1))) {
            picUrls[i] = subThemePrevs.get(i + 1);
          }
        }
      }
    } else {
      List<String> themePrevs = new ArrayList<String>(themeData.themePreviews);
      isTallPreview = false;

      for (int i = 0; i < 3; i++) {
        if (i < themePrevs.size() - 1) {
          if (!TextUtils.isEmpty(themePrevs.get(i + 1))) {
            picUrls[i] = themePrevs.get(i + 1);
          }
        }
      }
    }

    // A non-null imgZipUrl marks the app's own themes. Their likes are keyed by theme name and
    // based on likeCount, even though the local variable is called themePackageName. Other themes
    // are keyed by package name and based on likeNum (the third-party count).
    if (themeData.imgZipUrl != null) {
      String themePackageName = themeData.themeName;
      likeCount = com.welrovan.theme.ThemeLikeStore.getThemeLikeNum(this,themeData.likeCount, themePackageName);
      isLiked = com.welrovan.theme.ThemeLikeStore.getThemeIsLike(this,themeData.themeName);
    } else {
      String themePackageName = themeData.themePackageName;
      likeCount = com.welrovan.theme.ThemeLikeStore.getThemeLikeNum(this,themeData.likeNum, themePackageName);
      isLiked = com.welrovan.theme.ThemeLikeStore.getThemeIsLike(this,themeData.themePackageName);
    }

    // The stored count is kept only when it equals the bean's base count or is one above it; any
    // other value is reset to the base and saved. With base 10, a stored 11 is kept, while a
    // stored 12 or 9 becomes 10.
    if ((themeData.imgZipUrl == null
            && (likeCount - themeData.likeNum > 1
            || likeCount - themeData.likeNum < 0))
            || (themeData.imgZipUrl != null
            && (likeCount - themeData.likeCount > 1
            || likeCount - themeData.likeCount < 0))
            ) {
      if (themeData.imgZipUrl != null) {
        likeCount = themeData.likeCount;
        com.welrovan.theme.ThemeLikeStore.setThemeLikeNum(this, likeCount, themeData.themeName);
      } else {
        likeCount = themeData.likeNum;
        com.welrovan.theme.ThemeLikeStore.setThemeLikeNum(this, likeCount, themeData.themePackageName);
      }
    }
    likeCountText.setText(likeCount + "");

    // A negative third-party count hides the number; the app's own themes always show it.
    if (themeData.imgZipUrl == null) {
      boolean show = themeData.likeNum >= 0;
      likeCountText.setVisibility(show ? View.VISIBLE : View.GONE);
    } else {
      // 自有
      likeCountText.setVisibility(View.VISIBLE);
    }

    // Copies the liked state into the bean, which is later sent in the apply broadcast and put
    // into ThemeCache.
    themeData.isLike = isLiked;
    if (isLiked) {
      loveIcon.setImageResource(R.drawable.ic_love_selected);
    } else {
      loveIcon.setImageResource(R.drawable.ic_love);
    }

    // Like clicks go to SidebarClickListener with code 12, not to onClick below.
    likeButton.setOnClickListener(new SidebarClickListener(this, 12));

    // 图片宽度, 9:16 的比例
    int height;
    // Height left for the preview: the screen height minus 74 dp and 48 dp, and minus the
    // navigation bar height when a bar is present. onGlobalLayout uses the same formula, so change
    // both together.
    if (DeviceCheck.hasNavigationBar(getWindowManager())) {
      height = LauncherHelper.screenHeight
              - DeviceCheck.dpToPx(this, 74.0f)
              - DeviceCheck.dpToPx(this, 48.0f)
              - DeviceCheck.getNavigationBarHeight(getResources());
    } else {
      height = LauncherHelper.screenHeight
              - DeviceCheck.dpToPx(this, 74.0f)
              - DeviceCheck.dpToPx(this, 48.0f);
    }

    availableHeight = height;
    if (isTallPreview) {
      picWidth = (int) (height * 0.42);
    } else {
      picWidth = (int) (height * 0.52);
    }

    // Both steps share one try, so an exception in addPreviewView also skips loadPreviewImages and
    // leaves the screen without a preview.
    try {
      addPreviewView();
      loadPreviewImages();
    } catch (Exception e) {
      e.printStackTrace();
    }

    finishIcon.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
    deleteIcon.setOnClickListener(this);

    contentView = findViewById(android.R.id.content);
    // layoutReady is set from a posted runnable rather than directly, so onGlobalLayout calls that
    // arrive before the queue reaches this message return early.
    contentView.post(() -> layoutReady = true);
    // Removed again in onDestroy.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Unregisters the listener added in onCreate so the view tree stops calling back into this
    // finished activity.
    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  @Override
  public final void onGlobalLayout() {
    if (!layoutReady) {
      return;
    }

    {
      // previewImage stays null when addPreviewView failed in onCreate.
      if (previewImage == null) {
        return;
      }

      // Recomputes the sizes on every layout pass; url items that were already added keep the
      // sizes they were created with.
      int height;
      if (DeviceCheck.hasNavigationBar(getWindowManager())) {
        height = LauncherHelper.screenHeight - DeviceCheck.dpToPx(this, 74.0f)
                - DeviceCheck.dpToPx(this, 48.0f) - DeviceCheck.getNavigationBarHeight(getResources());
      } else {
        height = LauncherHelper.screenHeight - DeviceCheck.dpToPx(this, 74.0f)
                - DeviceCheck.dpToPx(this, 48.0f);
      }
      availableHeight = height;
      if (isTallPreview) {
        picWidth = (int) (height * 0.42);
      } else {
        picWidth = (int) (height * 0.52);
      }

      ConstraintLayout.LayoutParams lp =
              (ConstraintLayout.LayoutParams) previewImage.getLayoutParams();
      // ConstraintLayout reads this as width:height. "9:19" is used for tall previews taken from
      // subCategories, and "9:16" for the others. Set only on a change: setting it asks for another
      // layout, which would call this again.
      String ratio = isTallPreview ? "9:19" : "9:16";
      if (!ratio.equals(lp.dimensionRatio)) {
        lp.dimensionRatio = ratio;
        previewImage.setLayoutParams(lp);
      }
    }
  }

  /**
   * The item inflated by addPreviewView, holding previewImage.
   */
  public View picItemView;

  /**
   * True when previews come from subCategories; it selects the 0.42 width factor, the 9:19 ratio
   * and the 2.1667 height factor.
   */
  public boolean isTallPreview = false;

  /**
   * Inflates one preview item, keeps its ImageView as previewImage, sets its ConstraintLayout
   * width:height ratio from isTallPreview and adds it to picContainer at full size. It must run
   * after isTallPreview is set and before loadPreviewImages.
   */
  public final void addPreviewView() {
    picItemView = View.inflate(this, R.layout.theme_download_theme_pic_item, null);
    previewImage = picItemView.findViewById(R.id.theme_pic);
    ConstraintLayout.LayoutParams lp =
            (ConstraintLayout.LayoutParams) previewImage.getLayoutParams();
    lp.dimensionRatio = isTallPreview ? "9:19" : "9:16";
    previewImage.setLayoutParams(lp);
    picContainer.addView(picItemView,
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
  }

  @Override
  public final void setupWindowInsets(View view, boolean flag) {
    // Always passes downloadRoot to the superclass and ignores the view argument, so the insets go
    // to the bottom download bar.
    super.setupWindowInsets(this.downloadRoot, flag);
  }

  /**
   * Takes one of three paths. When imgUrl is set, Glide loads it into previewImage through
   * ThemeApplyPreviewTarget at high priority. Otherwise, a theme outside the fixed package list
   * whose package is null or contains "launcher" gets one extra sized item per url. Every other
   * theme, listed or not, goes to the resource lookup, which draws a bundled drawable into
   * previewImage.
   */
  public final void loadPreviewImages() {
    if (!TextUtils.isEmpty(themeData.imgUrl)) {
      Glide.with(this)
              .load(themeData.imgUrl)
              .placeholder(new PlaceholderDrawable(this))
              .priority(Priority.HIGH)
              .into(new ThemeApplyPreviewTarget(this, previewImage));
    } else {
      // Matches the built-in theme packages, several of them built from this app's package name; a
      // listed package never takes the per-url path, even when it contains "launcher".
      if (!(TextUtils.equals("com.oro.launcher.Native", themeData.themePackageName) ||
              TextUtils.equals("com.oro.launcher.o", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.round", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.teardrop", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.s8", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.ios", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.o.square", themeData.themePackageName)
              || TextUtils.equals("com.oro.launcher.color_theme", themeData.themePackageName)
              || TextUtils.equals("launcher.pie.launcher.AndroidP", themeData.themePackageName)
              || TextUtils.equals("launcher.pie.launcher.Native", themeData.themePackageName)
              || TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeData.themePackageName)
              || TextUtils.equals("launcher.mi.launcher.v2.AndroidP", themeData.themePackageName)
              || TextUtils.equals("launcher.mi.launcher.v2.Native", themeData.themePackageName)
              || TextUtils.equals("launcher.mi.launcher.v2.Android_ROUND", themeData.themePackageName)
              || TextUtils.equals("launcher.mi.launcher.v2.Mi10", themeData.themePackageName)
              || TextUtils.equals("launcher.mi.launcher.v2.Mi10_UNBOUNDED", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".love_biz", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".love_simple", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".love_color", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".love_lux", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".galaxy_star", themeData.themePackageName)
              || TextUtils.equals(getPackageName() + ".xz_aries", themeData.themePackageName)
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".galaxy")
              || TextUtils.equals(themeData.themePackageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")
              || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Android_ROUND")
              || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.Native")
              || TextUtils.equals(themeData.themePackageName, "launcher.note10.launcher.galaxy")
              || TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.3dLive")
              || TextUtils.equals(themeData.themePackageName, "launcher.d3d.launcher.Native")
              || TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.3dLive")
              || TextUtils.equals(themeData.themePackageName, "launcher.d3d.effect.launcher.Native")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".sy")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".n4d")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".gn8")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".animal_bold_line")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".Native")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".cube_3d_theme")
              || TextUtils.equals(themeData.themePackageName, getPackageName() + ".3dLive")
              || TextUtils.equals(themeData.themePackageName, "theme_winner")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.o.emui")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_native")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_circle")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_ios")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_samsung")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")
              || TextUtils.equals(themeData.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")
              || TextUtils.equals(themeData.themePackageName, "com.welrovan.theme.internal_13")
              || TextUtils.equals(themeData.themePackageName, "com.welrovan.theme.wallpaper_adapter_custom"))) {
        String packageName = themeData.themePackageName;
        // A null package returns from this branch, so the switch below never receives null.
        if (packageName == null || packageName.contains("launcher")) {
          // Not a built-in theme: add one preview item per picture url
          for (String url : picUrls) {
            try {
              View itemView = View.inflate(this, R.layout.theme_download_theme_pic_item, null);
              ImageView pic = itemView.findViewById(R.id.theme_pic);
              LayoutParams lp = pic.getLayoutParams();
              // Width is picWidth + 14 dp; height is picWidth × 2.1667 for tall previews or ×
              // 1.7778 otherwise, plus 40 dp. With picWidth 756 the tall height is 1638 px plus 40
              // dp, and with 936 the normal height is 1664 px plus 40 dp.
              lp.width = picWidth + DeviceCheck.dpToPx(this, 14.0f);
              lp.height = (int) (picWidth * (isTallPreview ? 2.1667 : 1.7778))
                      + DeviceCheck.dpToPx(this, 40.0f);
              pic.setLayoutParams(lp);
              Glide.with(this)
                      .load(url)
                      .placeholder(new PlaceholderDrawable(getApplicationContext()))
                      .into(pic);
              picContainer.addView(itemView);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Returning skips the resource lookup, so previewImage gets no image on this path.
          return;
        }
      }
      try {
        // FIT_XY stretches the bundled drawable to the view's 9:16 or 9:19 bounds.
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 means no match. getIdentifier itself returns 0 for a name it cannot find, which
        // passes the check below, so getDrawable then throws and the outer catch logs it.
        int resId = -1;
        // Several launcher packages share one drawable here, for example the four Android_ROUND
        // packages.
        switch (themeData.themePackageName) {
          case "com.oro.launcher.o":
            resId = getResources().getIdentifier("theme_preview_android_o", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.o.round":
          case "launcher.pie.launcher.Android_ROUND":
          case "launcher.mi.launcher.v2.Android_ROUND":
          case "launcher.note10.launcher.Android_ROUND":
            resId = getResources().getIdentifier("theme_preview_android_o_round", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.o.teardrop":
            resId = getResources().getIdentifier("theme_preview_android_o_teardrop",
                    "drawable", getPackageName());
            break;
          case "com.oro.launcher.o.square":
            resId = getResources().getIdentifier("theme_preview_android_square", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.o.s8":
            resId = getResources().getIdentifier("theme_preview_android_s8", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.o.s8_no_unity":
            resId = getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.o.ios":
            resId = getResources().getIdentifier("theme_preview_android_ios", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_samsung":
            resId = getResources().getIdentifier("theme_preview_android_wp_samsung_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
            resId = getResources().getIdentifier("theme_preview_android_wp_samsung_1_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
            resId = getResources().getIdentifier("theme_preview_android_wp_samsung_2_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
            resId = getResources().getIdentifier("theme_preview_android_wp_samsung_3_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_ios":
            resId = getResources().getIdentifier("theme_preview_android_wp_ios_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_circle":
            resId = getResources().getIdentifier("theme_preview_android_wp_circle_large", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.wallpaper_adapter_native":
            resId = getResources().getIdentifier("theme_preview_android_wp_native_large", "drawable",
                    getPackageName());
            break;
          case "com.welrovan.theme.parallax_theme":
            resId = getResources().getIdentifier("theme_preview_android_parallax_large", "drawable",
                    getPackageName());
            break;
          case "com.welrovan.theme.internal_13":
            resId = getResources().getIdentifier("theme_preview_internal_13_large", "drawable",
                    getPackageName());
            break;
          case "com.welrovan.theme.wallpaper_adapter_custom":
            resId = getResources().getIdentifier("theme_preview_wallpaper_adapter_custom", "drawable",
                    getPackageName());
            break;
          // Android P Theme
          case "launcher.pie.launcher.AndroidP":
          case "launcher.mi.launcher.v2.AndroidP":
            resId = getResources().getIdentifier("theme_preview_android_p", "drawable",
                    getPackageName());
            break;
          // Android Mi10 Theme
          case "launcher.mi.launcher.v2.Mi10":
            resId = getResources().getIdentifier("theme_preview_mi10", "drawable",
                    getPackageName());
            break;
          case "launcher.mi.launcher.v2.Mi10_UNBOUNDED":
            resId = getResources().getIdentifier("theme_preview_mi10_unbounded", "drawable",
                    getPackageName());
            break;
          case "com.oro.launcher.Native":
          case "launcher.pie.launcher.Native":
          case "launcher.mi.launcher.v2.Native":
          case "launcher.note10.launcher.Native":
          case "launcher.d3d.launcher.Native":
          case "launcher.d3d.effect.launcher.Native":
            resId = getResources().getIdentifier("theme_preview_native", "drawable",
                    getPackageName());
            break;
          case "launcher.note10.launcher.galaxy":
            resId = getResources().getIdentifier("theme_preview_galaxy", "drawable",
                    getPackageName());
            break;
          case "launcher.d3d.launcher.3dLive":
          case "launcher.d3d.effect.launcher.3dLive":
            resId = getResources().getIdentifier("theme_preview_3d", "drawable",
                    getPackageName());
            break;
          case "theme_winner":
            resId = getResources().getIdentifier("theme_preview_winner", "drawable",
                    getPackageName());
            break;

        }

        // Names built from this app's package name cannot be switch labels, so they are matched
        // here. This chain runs after the switch and overrides resId whenever it matches.
        if (TextUtils.equals("com.oro.launcher.o.emui", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_android_emui", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".Native", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_native", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".sy", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_sy", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".n4d", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_4d", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".gn8", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_gn8", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".animal_bold_line", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_animal", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".love_biz", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_love_biz", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".love_simple", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_love_simple", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".love_color", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_love_color", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".love_lux", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_love_lux", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".galaxy_star", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_galaxy_star", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".xz_aries", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_xz_baiyang", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(themeData.themePackageName, getPackageName() + ".galaxy")) {
          resId = getResources().getIdentifier("theme_preview_galaxy", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".3dLive", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_3d", "drawable",
                  getPackageName());
        } else if (TextUtils.equals(getPackageName() + ".cube_3d_theme", themeData.themePackageName)) {
          resId = getResources().getIdentifier("theme_preview_android_cube_3d", "drawable",
                  getPackageName());
        }

        // The cast works only for bitmap drawables; any other type throws after the image is
        // already set and is caught below. The bitmap and downloadRoot then go to
        // ResultUtils.applyBitmapColor.
        if (resId != -1) {
          Drawable d;
          d = getResources().getDrawable(resId);
          previewImage.setImageDrawable(d);

          Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
          ResultUtils.applyBitmapColor(bitmap, downloadRoot);

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The clicked view's id selects the action; the like button is not routed here.
    if (v.getId() == R.id.finish_icon) { //点击图标，finish activity
      finish();
    } else if (v.getId() == R.id.theme_download_button) { //点击立刻下载按钮
      int currentPosition = position;

      // An already applied theme only gets the success toast, with no dialog or broadcast.
      if (themeData.isApplied) {
        Toast.makeText(ThemeApplyActivity.this,
            R.string.theme_apply_suc_tips,
            Toast.LENGTH_SHORT).show();
      } else {
        // In the wallpaper branch below, this method leaves the dialog showing; it dismisses it
        // only when no wallpaper file is found.
        applyingDialog = new ApplyingDialog(this,
                R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        applyingDialog.setMessage(getString(R.string.applying_theme));
        applyingDialog.show();

        // New-style themes are applied in this order: store the package, file name and change
        // flag, mark the bean applied, broadcast ACTION_APPLY_THEME to this app only, cache the
        // bean, load widgets, broadcast the accent update, then set the wallpaper.
        if (themeData.isNewStyleTheme) {
          ThemeLikeStore.setThemePackageName(this, themeData.themePackageName);
          ThemeLikeStore.setThemeFileName(this, themeData.themeName);
          ThemeLikeStore.setPrefHadChangeTheme(this);
          // Set before the broadcast, so the bean sent as "theme_data" and put into ThemeCache is
          // already marked applied.
          themeData.isApplied = true;

          String themeFileName = themeData.themeName;
          Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
          intent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
          intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
          intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
          intent.putExtra("theme_data", themeData);
          intent.putExtra("position", currentPosition);
          intent.setPackage(getPackageName());
          sendBroadcast(intent);

          ThemeCache.put(themeData);

          ThemeRepository.loadWidgets(this, LauncherHelper.cachedLabel, themeData.themeName);

          Intent intent2 = new Intent(getPackageName() + ".ACTION_UPDATE_ACCENT");
          intent2.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
          intent2.setPackage(getPackageName());
          sendBroadcast(intent2);

          // The folder is cachedLabel + trimmed name + "/", and wallpaper.jpg is tried before
          // wallpaper.png. A name "Ocean " gives cachedLabel + "Ocean/wallpaper.jpg", while the
          // apply broadcast and loadWidgets use the untrimmed name.
          String filename2 = themeData.themeName;
          filename2 = filename2.trim();
          String themeDir = LauncherHelper.cachedLabel + filename2 + "/";

          boolean exist = false;
          String path = themeDir + "wallpaper.jpg";
          if (LauncherHelper.fileExists(path)) {
            exist = true;
          } else {
            path = themeDir + "wallpaper.png";
            if (LauncherHelper.fileExists(path)) {
              exist = true;
            }
          }

          if (exist) {
            final String fpath = path;

            // Sets the theme's wallpaper file off the main thread.
            Runnable bkgLoader = () -> {
              // try-with-resources closes the stream; an IOException is only logged.
              try (java.io.InputStream in = new java.io.FileInputStream(fpath)) {
                android.app.WallpaperManager.getInstance(getApplicationContext()).setStream(in);
              } catch (java.io.IOException e) {
                e.printStackTrace();
              }
            };

            // Passed to AppUtils.postTask together with the loader; built with this activity and
            // code 15.
            com.facebook.ads.TaggedDispatcher uiCb = new com.facebook.ads.TaggedDispatcher(ThemeApplyActivity.this, 15);

            AppUtils.postTask(bkgLoader, uiCb);
          } else {
            // With no wallpaper file the apply ends here: dismiss the dialog, ignoring any error,
            // and show the success toast.
            if (applyingDialog != null) {
              try {
                applyingDialog.dismiss();
              } catch (Exception ignore) {

              }

              Toast.makeText(ThemeApplyActivity.this,
                      R.string.theme_apply_suc_tips,
                      Toast.LENGTH_SHORT).show();
            }
          }
        } else {
          // Older themes are applied by a ThemeApplyRunnable that gets this activity and the
          // position and runs on the decor view's handler after 100 ms, with the dialog already
          // showing.
          Handler mainHandler = getWindow().getDecorView().getHandler();
          ThemeApplyRunnable runnable = new ThemeApplyRunnable(ThemeApplyActivity.this, currentPosition);
          mainHandler.postDelayed(runnable, 100L);
        }
      }

    } else if (v.getId() == R.id.delete) { //点击删除按钮
      int currentPosition = position;
      String uninstallPkg = themeData.themePackageName;
      String uninstallName = themeData.themeName;
      // Same guard as the delete icon's visibility: this app's own package is never sent for
      // uninstall. The broadcast goes only to this app's package, and the screen then closes.
      if (!TextUtils.equals(getPackageName(), uninstallPkg)) {
        Intent intent = new Intent("uninstall_theme");
        intent.putExtra("uninstall_position", currentPosition);
        intent.putExtra("uninstall_pkg", uninstallPkg);
        intent.putExtra("uninstall_name", uninstallName);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
      }
    }
  }
}
