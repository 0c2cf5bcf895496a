/*
 * Lets the user crop a photo or a downloaded wallpaper to the screen's proportions and set it as
 * wallpaper. onCreate first makes sure the shared screen size is known, falling back to the
 * default display, then decodes the photo from the intent's URI, downsampling only on low-memory
 * devices, and gives it to the crop view. The crop aspect and the checked radio button follow the
 * photo's width-to-height ratio. A WallpaperDataBean extra instead loads the image through Glide
 * into a Protocol target while a progress bar shows. The radio group and the set button are driven
 * by listener objects built with this activity, and onDestroy recycles the decoded photo.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.edmodo.cropper.CropImageView;
import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;
import com.midelor.ToolbarActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.FileDescriptor;

import app.bean.WallpaperDataBean;
import app.theme3.Protocol;
import app.theme3.WallpaperActionListener;
import app.util3.UiUtils;
import common.AppUtils;
import feedback.chat.FeedbackHandler;

import app.widget.ColorSectionController;


public class WallpaperCropperActivity extends ToolbarActivity {

    /**
     * Decoded from the intent URI in onCreate; recycled and set back to null in onDestroy.
     */
    public Bitmap photoBitmap = null;
    public RadioGroup typeGroup;
    public RadioButton scrollButton;
    public RadioButton staticScrollButton;
    /**
     * The Wallpaper manager.
     */
    public WallpaperManager wallpaperManager;
    /**
     * The Helper 2.
     */
    public FeedbackHandler helper2;
    /**
     * The Wallpaper data.
     */
    public WallpaperDataBean wallpaperData;

    /**
     * The Is winner launcher.
     */
    public boolean isWinnerLauncher;
    public final ColorSectionController checkedListener = new ColorSectionController(this, 1);
    public final WallpaperActionListener clickListener = new WallpaperActionListener(this, 1);
    public Uri uri;

    public CropImageView cropImageView;
    public Bitmap cachedBitmap;

    public ImageView wallpaperInfoView;

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The fallback below runs only if this leaves a dimension at 0, and it overwrites each
        // dimension only with a positive value, so a 0 can survive to the exit check further down.
        LauncherHelper.initScreenMetrics(this);
        if (LauncherHelper.screenWidth == 0 || LauncherHelper.screenHeight == 0) {
            getResources().getDisplayMetrics();
            WindowManager windowManager = getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                defaultDisplay.getMetrics(dm);

                int widthPixels = dm.widthPixels;
                if (widthPixels > 0) {
                    LauncherHelper.screenWidth = widthPixels;
                }
                int heightPixels = dm.heightPixels;
                if (heightPixels > 0) {
                    LauncherHelper.screenHeight = heightPixels;
                }
            }
        }

        wallpaperManager = WallpaperManager.getInstance(this);
        cropImageView = findViewById(R.id.CropImageView);

        wallpaperInfoView = findViewById(R.id.wallpaper_info);
        wallpaperInfoView.setOnClickListener(new WallpaperActionListener(this, 0));

        helper2 = new FeedbackHandler(this, 3);

        // Both inputs are optional and handled independently: the URI is decoded here, the
        // wallpaper bean is loaded through Glide at the end of onCreate.
        uri = getIntent().getData();
        wallpaperData = (WallpaperDataBean) getIntent().getSerializableExtra("wallpaper_data");
        if (null != uri) {
            try {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (LauncherHelper.totalMemory < 1000000) {
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // pixels are decoded.
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                    //取得图片的宽和高
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;

                    int sampleSize = 1;
                    if (outWidth > LauncherHelper.screenWidth || outHeight > LauncherHelper.screenHeight) {
                        // Integer ratios: a 4000x3000 photo on a 1080x1920 screen gives 4000 /
                        // 1080 = 3 and 3000 / 1920 = 1, so sample size 3; a side that exceeds the
                        // screen always yields a ratio of at least 1.
                        int widthRatio = outWidth / LauncherHelper.screenWidth;
                        int heightRatio = outHeight / LauncherHelper.screenHeight;
                        sampleSize = Math.max(widthRatio, heightRatio);
                    }
                    // 否则为默认大小或自适应大小，
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                }
                // The same descriptor is decoded again; on devices at or above the memory
                // threshold the options are untouched, so the photo is decoded at full size.
                photoBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                cropImageView.setImageBitmap(photoBitmap);
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }

            if (null == photoBitmap) {
                Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }
        }
        isWinnerLauncher = "com.winner.launcher".equals(getPackageName());
        // The cropper resets its crop window itself once it is laid out.
        cropImageView.setFixedAspectRatio(true);
        // Reports the zero size to analytics and closes with an error toast; setup still continues
        // to the end of onCreate.
        if (LauncherHelper.screenWidth == 0 || LauncherHelper.screenHeight == 0) {
            MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 " + LauncherHelper.screenWidth + " " +
                    LauncherHelper.screenHeight);
            finish();
            AppUtils.makeToast(
                    getApplicationContext(),
                    R.string.error_can_t_load_photo,
                    Toast.LENGTH_SHORT).show();
        }
        // Default crop of two screen widths by one screen height, kept when no photo was decoded:
        // 2160:1920 on a 1080x1920 screen.
        cropImageView.setAspectRatio(2 * LauncherHelper.screenWidth, LauncherHelper.screenHeight);
        cropImageView.setGuidelines(0);

        typeGroup = findViewById(R.id.croppertype);
        RadioButton staticType = findViewById(R.id.static_type);
        scrollButton = findViewById(R.id.scroll_type);
        staticScrollButton =  findViewById(R.id.static_scroll_type);
        if (photoBitmap != null) {
            // Photos narrower than 2:3 select the static-scroll type and a crop of 1.1 screen
            // widths, e.g. a 1000x2000 photo (ratio 0.5) on a 1080x1920 screen gets 1188:1920;
            // wider photos keep the scroll type and the double-width crop.
            float ratio = photoBitmap.getWidth() / (float) photoBitmap.getHeight();
            if (ratio < 0.667f) {
                staticScrollButton.setChecked(true);
                cropImageView.setAspectRatio((int) (LauncherHelper.screenWidth * 1.1f), LauncherHelper.screenHeight);
            } else {
                scrollButton.setChecked(true);
                cropImageView.setAspectRatio(2 * LauncherHelper.screenWidth, LauncherHelper.screenHeight);
            }
        }

        typeGroup.setOnCheckedChangeListener(checkedListener);
        Button wallpaperBtn = findViewById(R.id.wallpaperset);
        wallpaperBtn.setOnClickListener(clickListener);

        if (wallpaperData != null) {
            // Only the winner package also preloads wallpaperUri into Glide's cache.
            if (isWinnerLauncher) {
                // This first request only warms Glide's cache; the request below does the actual
                // load.
                Glide.with(this).load(wallpaperData.wallpaperUri).preload();
            }
            ProgressBar p = findViewById(R.id.progressBar1);
            p.setVisibility(View.VISIBLE);
            // SIZE_ORIGINAL asks Glide not to resize, so the Protocol target receives the image at
            // its full size.
            Glide.with(this).load(wallpaperData.wallpaperUri)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(new Protocol(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        System.gc();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Scale bitmap bitmap.
     *
     * @param bmpSource the bmp source
     * @return the bitmap
     */
    public final Bitmap scaleBitmap(Bitmap bmpSource) {
        if (bmpSource == null) {
            return null;
        }
        // Dividing by this factor brings the height to the screen height and keeps the aspect: a
        // 3840x3840 source on a 1920-high screen gives scale 2 and a 1920x1920 result; null input
        // returns null.
        float scale = 1.0f * ((float) bmpSource.getHeight() / LauncherHelper.screenHeight);
        String brand = Build.BRAND;
        Bitmap bmpResult = null;
        if (isWinnerLauncher && (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor"))) {
            bmpResult = Bitmap.createScaledBitmap(bmpSource,
                    (int) (LauncherHelper.screenWidth),
                    (int) (bmpSource.getHeight() / scale),
                    false);
        }
        // The bitmap returned is this aspect-preserving scale, with the width rounded and the
        // height truncated.
        bmpResult = Bitmap.createScaledBitmap(bmpSource,
                Math.round(bmpSource.getWidth() / scale),
                (int) (bmpSource.getHeight() / scale),
                false);
        return bmpResult;
    }

    @Override
    public final void setupWindowInsets(View header, boolean rootView) {
        // Insets go to the root view when the layout has one, otherwise to the header that was
        // passed in.
        View mRootView = findViewById(R.id.root_view);
        super.setupWindowInsets(mRootView != null ? mRootView : header, rootView);
    }

    @Override
    public final void updateToolbarColors(int color) {
        super.updateToolbarColors(color);
        // Tints the info icon with the toolbar color only when the view exists and
        // UiUtils.featureFlagK is set.
        if (wallpaperInfoView != null && UiUtils.featureFlagK) {
            wallpaperInfoView.setImageTintList(ColorStateList.valueOf(color));
        }
    }
}
