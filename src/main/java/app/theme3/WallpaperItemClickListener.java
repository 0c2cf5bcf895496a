/*
 * Acts on a tap in the user's wallpaper grid. Position 0 opens the system image picker through the
 * hosting KKStoreTabHostActivity; any other position maps to wallpaperItems at position minus one,
 * and that item's type string selects the action. Plain images open a crop or set screen for the
 * full-size file, and video wallpapers start the video service or a preview. Each live wallpaper
 * kind checks that its files exist under KKStoreTabHostActivity.storagePath, stores a background
 * or resource path through WallpaperUtils and starts its own service. Types that match no branch
 * do nothing.
 */
package app.theme3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.common.AppUtils;
import app.theme.WallpaperFragment;
import app.util.StringUtils;
import app.wallpaper.util.WallpaperUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;

public final class WallpaperItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Grid owner supplying the context, activity and item list the branches read; the video branch
     * also writes its selectedPath.
     */
    public final MineWallpaperView wallpaperView;

    public WallpaperItemClickListener(MineWallpaperView view) {
        this.wallpaperView = view;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MineWallpaperView mineWallpaperView = this.wallpaperView;
        // Position 0 holds no wallpaper item: the image-only picker launches only when the view's
        // context is a KKStoreTabHostActivity, whose launcher receives the result; with any other
        // host the tap does nothing.
        if (i == 0) {
            int tabIndex = MineWallpaperView.defaultTabIndex;
            if (mineWallpaperView.getContext() instanceof KKStoreTabHostActivity) {
                ((KKStoreTabHostActivity) mineWallpaperView.getContext()).pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        } else {
            // Items start at grid position 1, so position 3 reads wallpaperItems index 2; this
            // index is also passed to the video preview.
            int index = i - 1;
            MineWallpaperItem wallpaperItem = (MineWallpaperItem) mineWallpaperView.wallpaperItems.get(index);
            if (wallpaperItem.type.equals("normal")) {
                Intent intent = new Intent();
                // WallpaperFragment.isWinnerPackage picks the screen: WallpaperCropperActivity
                // when set, WallpaperSetActivity otherwise; either gets the full-size file as
                // intent data.
                if (WallpaperFragment.isWinnerPackage) {
                    intent.setClass(mineWallpaperView.getContext(), WallpaperCropperActivity.class);
                } else {
                    intent.setClass(mineWallpaperView.getContext(), WallpaperSetActivity.class);
                }
                // Thumbnails map to the full image, which may be stored as jpg, jpeg or png
                String imagePath = wallpaperItem.path.replace("thumb/", "").replace(".png", ".jpg");
                // Lookup traced: "/w/thumb/a.png" becomes "/w/a.jpg"; if that is missing
                // "/w/a.jpeg" is tried, then "/w/a.png", which is used whether it exists or not.
                if (!new File(imagePath).exists()) {
                    imagePath = imagePath.replace(".jpg", ".jpeg");
                    if (!new File(imagePath).exists()) {
                        imagePath = imagePath.replace(".jpeg", ".png");
                    }
                }
                intent.setData(Uri.fromFile(new File(imagePath)));
                // Started for a result with request code 1, which reaches the activity's result
                // handler when that screen closes.
                mineWallpaperView.activity.startActivityForResult(intent, 1);
            } else if (wallpaperItem.type.equals("type_water_ripple_wallpaper")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                int kind;
                // This branch only runs for type_water_ripple_wallpaper, so the lookup lands on
                // kind 4; the other kinds follow the path layout the later branches use.
                switch (type) {
                    case "xperiaz01":
                        kind = 0;
                        break;
                    case "xperiaz02":
                        kind = 1;
                        break;
                    case "xperiaz03":
                        kind = 2;
                        break;
                    case "hypnotic_clock":
                        kind = 3;
                        break;
                    case "type_water_ripple_wallpaper":
                        kind = 4;
                        break;
                    case "bezier_clock":
                        kind = 5;
                        break;
                    case "particle":
                        kind = 6;
                        break;
                    default:
                        kind = -1;
                        break;
                }
                String maskPath;
                String backgroundPath;
                // Kind 4 yields two paths relative to storagePath: background.png and mask.png in
                // the item's folder under .ThemePlay/wallpaper/LiveWallpaper.
                switch (kind) {
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        maskPath = null;
                        break;
                    case 3:
                    case 5:
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        maskPath = null;
                        break;
                    case 4:
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "mask.png";
                        break;
                    default:
                        maskPath = null;
                        backgroundPath = null;
                        break;
                }
                // Both files are resolved under storagePath and must exist; e.g. storagePath "/s"
                // and name "r1" check "/s/.ThemePlay/wallpaper/LiveWallpaper/r1/background.png"
                // and the matching mask.png. The relative paths, not the resolved ones, go to
                // setWaterRippleWallpaper.
                File file = new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath);
                File file2 = new File(KKStoreTabHostActivity.storagePath + separator + maskPath);
                if (file.exists() && file2.exists()) {
                    WallpaperUtils.setWaterRippleWallpaper(mineWallpaperView.activity, backgroundPath, maskPath);
                }
            } else if (wallpaperItem.type.equals("type_video_wallpaper")) {
                String name = wallpaperItem.name;
                // The clip path comes from the activity's external files dir, e.g. name "v1" gives
                // "<dir>/VideoWallpaper/v1.mp4", the same layout DeleteWallpaperListener removes,
                // and is kept in selectedPath.
                mineWallpaperView.selectedPath = StringUtils.concat(mineWallpaperView.activity.getExternalFilesDir(null) + "/", StringUtils.concatThree("VideoWallpaper/", name, ".mp4"));
                // A missing clip makes the tap do nothing.
                if (new File(mineWallpaperView.selectedPath).exists() ? Boolean.TRUE : Boolean.FALSE) {
                    // When isWallpaperServiceActive reports VideoWallpaperService as not active,
                    // the path and name are saved through AppUtils first and then
                    // videoService.start is called; otherwise a preview opens for this item's
                    // index and name.
                    if (!WallpaperUtils.isWallpaperServiceActive(mineWallpaperView.activity, VideoWallpaperService.class.getName())) {
                        AppUtils.setVideoWallpaperPath(mineWallpaperView.activity, mineWallpaperView.selectedPath);
                        AppUtils.setVideoWallpaperName(mineWallpaperView.activity, name);
                        mineWallpaperView.videoService.start(mineWallpaperView.activity);
                    } else {
                        VideoPreviewActivity.startPreview(mineWallpaperView.activity, null, null, index, name);
                    }
                }
            } else if (wallpaperItem.type.equals("gradient")) {
                // Gradient reads no files, so its service starts with no existence check.
                WallpaperUtils.startWallpaperService(mineWallpaperView.activity, GradientWallpaperService.class);
            } else if (wallpaperItem.type.equals("bezier_clock")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // Type is bezier_clock here, so the switch gives the absolute path
                // storagePath/.ThemePlay/wallpaper/LiveWallpaper/name/background.jpg, which is
                // checked directly and stored as is before BezierWallpaperService starts.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                if (new File(backgroundPath).exists()) {
                    WallpaperUtils.setBezierClockBackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, BezierWallpaperService.class);
                }
            } else if (wallpaperItem.type.equals("hypnotic_clock")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // Type is hypnotic_clock here, so as in the bezier branch the switch yields an
                // absolute background.jpg path under storagePath that is checked and stored
                // unchanged.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                if (new File(backgroundPath).exists()) {
                    WallpaperUtils.setHypnoticClockBackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, Clock2WallpaperService.class);
                }
            } else if (wallpaperItem.type.equals("particle")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // Type is particle here, so the switch yields the relative path
                // .ThemePlay/wallpaper/LiveWallpaper/name/background.jpg.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                // Existence is checked with storagePath prepended while the stored path stays
                // relative; e.g. storagePath "/s" and name "p1" check
                // "/s/.ThemePlay/wallpaper/LiveWallpaper/p1/background.jpg" and store the part
                // after "/s/".
                if (new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath).exists()) {
                    WallpaperUtils.setParticleBackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, ParticleWallpaperServices.class);
                }
            } else if (wallpaperItem.type.equals("xperiaz01")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // The three xperiaz branches differ only in setter and service: each builds the
                // relative background.jpg path, checks it under storagePath and stores it
                // relative.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                if (new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath).exists()) {
                    WallpaperUtils.setXpzria01BackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, XperiaZ01WallpaperServices.class);
                }
            } else if (wallpaperItem.type.equals("xperiaz02")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // Same relative path as xperiaz01, stored through setXpzria02BackgroundPath for
                // XperiaZ02WallpaperServices.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                if (new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath).exists()) {
                    WallpaperUtils.setXpzria02BackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, XperiaZ02WallpaperServices.class);
                }
            } else if (wallpaperItem.type.equals("xperiaz03")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                String backgroundPath;
                // Same relative path again, stored through setXpzria03BackgroundPath for
                // XperiaZ03WallpaperServices.
                switch (type) {
                    case "xperiaz01":
                    case "xperiaz02":
                    case "xperiaz03":
                    case "particle":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "hypnotic_clock":
                    case "bezier_clock":
                        backgroundPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg";
                        break;
                    case "type_water_ripple_wallpaper":
                        backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.png";
                        break;
                    default:
                        backgroundPath = null;
                        break;
                }
                if (new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath).exists()) {
                    WallpaperUtils.setXpzria03BackgroundPath(mineWallpaperView.activity, backgroundPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, XperiaZ03WallpaperServices.class);
                }
            } else if (wallpaperItem.type.equals("space")) {
                String type = wallpaperItem.type;
                String name = wallpaperItem.name;
                String storagePath = KKStoreTabHostActivity.storagePath;
                String separator = File.separator;
                // Space wallpapers depend on the archive
                // storagePath/.ThemePlay/wallpaper/LiveWallpaper/name.zip, and only its existence
                // is checked; setPaceResDirPath gets the folder path of the same name without
                // .zip.
                String zipPath = StringUtils.appendTwo(new StringBuilder().append(KKStoreTabHostActivity.storagePath).append(separator).append(".ThemePlay/wallpaper/LiveWallpaper").append(separator), name, ".zip");
                String resDirPath = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name;
                if (!type.equals("hypnotic_clock")) {
                    type.equals("bezier_clock");
                }
                if (new File(zipPath).exists()) {
                    WallpaperUtils.setPaceResDirPath(mineWallpaperView.activity, resDirPath);
                    WallpaperUtils.startWallpaperService(mineWallpaperView.activity, SpaceWallpaperServices.class);
                }
            }
        }
    }
}
