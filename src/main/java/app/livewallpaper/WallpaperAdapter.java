/*
 * Shows live wallpapers in a RecyclerView grid and applies the one whose preview is tapped.
 * onCreateViewHolder sizes each preview and makes this adapter its click listener.
 * onBindViewHolder stores the row position as the preview's tag, and onClick reads that tag back
 * to find the WallpaperItem. If the item's files are already on storage, the matching wallpaper
 * service starts at once. If not, a shared progress dialog is shown and downloadLiveWallpaper
 * fetches the zip, with a per-type callback to run when it finishes. Video wallpapers instead
 * either start the video service directly or open a preview screen.
 */
package app.livewallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.WallpaperDownloadListener;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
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

import app.common.AppUtils;
import app.util.StringUtils;
import app.wallpaper.util.WallpaperUtils;
import com.torrovex.launcher.util.OsUtil;
import color.model.ApplyingDialog;
import app.util.PlaceholderDrawable;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Holds WallpaperItem objects. An index here is the adapter position that onBindViewHolder
     * stores as the preview's tag.
     */
    public ArrayList items;
    public Context context;
    /**
     * Built by the first showProgressDialog call and reused for every later download.
     */
    public ApplyingDialog progressDialog;
    /**
     * The task most recently started by downloadLiveWallpaper; each new download replaces it.
     */
    public DownloadTask downloadTask;
    /**
     * Set only when a video item is tapped and no video wallpaper is running: the expected local
     * .mp4 for that item.
     */
    public String videoPath;
    /**
     * onClick calls start on this without a null check, so it must be assigned before a video item
     * whose file already exists is tapped.
     */
    public VideoWallpaperService videoWallpaperService;
    /**
     * Pixel size given to every preview in onCreateViewHolder. If these are still 0 when the first
     * views are created, previews get zero width and height.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * The item last tapped by a user with prime access.
     */
    public WallpaperItem currentItem;

    /**
     * Builds and configures the dialog only on the first call, then shows it. Later calls just
     * show the same instance, so its style and dismiss listener are set once.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            this.progressDialog = new ApplyingDialog(this.context, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
            this.progressDialog.setProgressStyle(0);
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // 17 is Gravity.CENTER, which centres the dialog in its window.
                window.getAttributes().gravity = 17;
            }

            // The back key can cancel the dialog, but touches outside it are ignored.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setOnDismissListener(new DialogDismissListener(this));
        }

        this.progressDialog.show();
    }

    /**
     * Prepares and starts one download. The task receives the URL, the unzip and download
     * directories, and the zip file name, and onFinish is wrapped in a WallpaperDownloadListener.
     * Every caller in onClick passes the same LiveWallpaper directory for both directories.
     */
    public final void downloadLiveWallpaper(String url, String unzipDir, String downloadDir, String fileName, Runnable onFinish) {
        DownloadTask task = new DownloadTask();
        task.listener = null;
        task.url = url;
        task.unzipDir = unzipDir;
        task.downloadDir = downloadDir;
        task.files = new ArrayList<>();
        task.fileName = fileName;
        File dir = new File(downloadDir);
        // mkdirs also creates any missing parent folders of the download directory.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Stored before the listener is attached and the task runs, so the field already points at
        // the running task.
        this.downloadTask = task;
        task.listener = new WallpaperDownloadListener(2, this, onFinish);
        // Runs with no arguments; all of the task's inputs were set on its fields above.
        task.execute(new Void[0]);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts assume holders come from onCreateViewHolder and that items holds only
        // WallpaperItem objects.
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        WallpaperItem item = (WallpaperItem) this.items.get(position);
        // Glide loads previewUrl into the preview and shows a PlaceholderDrawable until the image
        // arrives.
        Context context = this.context;
        ((RequestBuilder) Glide.with(context).load(item.previewUrl).placeholder(new PlaceholderDrawable(context))).into(holder.preview);
        // onClick uses this tag to map a tapped preview back to its item.
        holder.preview.setTag(position);
        String name = item.name;
        // Capitalises only the first character and lowercases the rest, so "OCEAN WAVE" becomes
        // "Ocean wave". An empty name throws here, because substring(0, 1) needs at least one
        // character.
        String first = name.substring(0, 1);
        String rest = name.substring(1);
        holder.wallpaperName.setText(StringUtils.concat(first.toUpperCase(), rest.toLowerCase()));
        ImageView primeIcon = holder.primeIcon;
        if (primeIcon != null) {
            // 8 is GONE and 0 is VISIBLE: prime users don't see the icon, and everyone else does.
            primeIcon.setVisibility(OsUtil.isPrimeUser(this.context) ? 8 : 0);
        }

        String type = item.type;
        // Only video wallpapers show a view count. The other listed types hide the views row, and
        // an unknown type leaves the row as the recycled holder last had it.
        switch (type) {
            case "hypnotic_clock":
            case "xperiaz03":
            case "xperiaz02":
            case "space":
            case "gradient":
            case "bezier_clock":
            case "particle":
            case "xperiaz01":
            case "type_water_ripple_wallpaper":
                holder.viewsLayout.setVisibility(8);
                break;
            case "type_video_wallpaper":
                holder.viewsLayout.setVisibility(0);
                String views = StringUtils.appendInt(new StringBuilder(), "", item.viewCount);
                holder.viewsText.setText(views);
                break;
            default:
                break;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.livewallpaper_list_item, parent, false);
        WallpaperViewHolder holder = new WallpaperViewHolder(itemView);
        ImageView preview = (ImageView) itemView.findViewById(R.id.iv_preview);
        holder.preview = preview;
        holder.viewsLayout = (LinearLayout) itemView.findViewById(R.id.ll_views);
        holder.viewsText = (TextView) itemView.findViewById(R.id.tv_views);
        holder.wallpaperName = (TextView) itemView.findViewById(R.id.wallpaper_name);
        holder.primeIcon = (ImageView) itemView.findViewById(R.id.prime_icon);
        // Every preview gets the fixed itemWidth by itemHeight size, which overrides the size in
        // the layout file.
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        preview.setLayoutParams(params);
        // One listener serves all previews; onClick filters by view id.
        preview.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_preview) {
            Context context = this.context;
            // Users without prime access are told to unlock the store instead
            if (!OsUtil.isPrimeUser(context)) {
                ThemeDownloadActivity.showUnlockDialog((android.app.Activity) context);
                return;
            }

            // Reads the position stored by onBindViewHolder for this preview.
            int position = (Integer) v.getTag();
            WallpaperItem item = (WallpaperItem) this.items.get(position);
            this.currentItem = item;
            String downloadUrl = item.downloadUrl;
            String separator = File.separator;
            // Folder under storagePath where live wallpaper zips are downloaded and unpacked.
            String liveDir = StringUtils.appendTwo(new StringBuilder().append(KKStoreTabHostActivity.storagePath), separator,
                    ".ThemePlay/wallpaper/LiveWallpaper");
            String name = item.name;
            // The download is named after the item with .zip added, which matches the file name at
            // the end of WallpaperItem.zipPath.
            String fileName = StringUtils.appendTwo(new StringBuilder(), name, ".zip");
            String backgroundPath = item.backgroundPath;

            // Each type has a readiness check. If the needed files exist, the type's path is saved
            // and its wallpaper service is started; otherwise a download begins with a
            // type-specific callback. A callback class shared by two types tells them apart by its
            // last argument, for example 0 for hypnotic_clock and 1 for xperiaz03.
            switch (item.type) {
                case "hypnotic_clock":
                    // For hypnotic_clock and bezier_clock, WallpaperItem already prefixes
                    // backgroundPath with storagePath, so the path is checked as it is.
                    if (new File(backgroundPath).exists()) {
                        WallpaperUtils.setHypnoticClockBackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, Clock2WallpaperService.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new HypnoXperia03Callback(this, item, 0));
                    }
                    return;
                case "xperiaz03":
                    // For the xperia types and particle, backgroundPath is relative, so
                    // storagePath and a separator are put in front of it before the existence
                    // check.
                    if (new File(androidx.constraintlayout.core.MiscUtils.append(new StringBuilder(), KKStoreTabHostActivity.storagePath,
                            separator, backgroundPath)).exists()) {
                        WallpaperUtils.setXpzria03BackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, XperiaZ03WallpaperServices.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new HypnoXperia03Callback(this, item, 1));
                    }
                    return;
                case "xperiaz02":
                    if (new File(androidx.constraintlayout.core.MiscUtils.append(new StringBuilder(), KKStoreTabHostActivity.storagePath,
                            separator, backgroundPath)).exists()) {
                        WallpaperUtils.setXpzria02BackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, XperiaZ02WallpaperServices.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new BezierXperia02Callback(this, item, 1));
                    }
                    return;
                case "space":
                    // Space has no backgroundPath, so readiness is judged by the downloaded zip,
                    // and the unpacked folder is what gets passed on.
                    if (new File(item.zipPath).exists()) {
                        WallpaperUtils.setPaceResDirPath(context, item.wallpaperDir);
                        WallpaperUtils.startWallpaperService(context, SpaceWallpaperServices.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new ParticleSpaceCallback(this, item, 1));
                    }
                    return;
                case "gradient":
                    // Gradient needs no downloaded files and always starts immediately.
                    WallpaperUtils.startWallpaperService(context, GradientWallpaperService.class);
                    return;
                case "bezier_clock":
                    if (new File(backgroundPath).exists()) {
                        // Mode 4 is MODE_MULTI_PROCESS. commit writes synchronously, so the name
                        // is stored before the service is started.
                        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit()
                                .putString("bezier_clock_live_wallpaper_name", name).commit();
                        WallpaperUtils.setBezierClockBackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, BezierWallpaperService.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new BezierXperia02Callback(this, item, 0));
                    }
                    return;
                case "xperiaz01":
                    if (new File(androidx.constraintlayout.core.MiscUtils.append(new StringBuilder(), KKStoreTabHostActivity.storagePath,
                            separator, backgroundPath)).exists()) {
                        WallpaperUtils.setXpzria01BackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, XperiaZ01WallpaperServices.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new RippleXperia01Callback(this, item, 1));
                    }
                    return;
                case "type_video_wallpaper":
                    String previewUrl = item.previewUrl;
                    String description = item.description;
                    // Looks at both the system's active wallpaper service and the service's own
                    // isRunning flag.
                    boolean serviceActive = WallpaperUtils.isWallpaperServiceActive(context, VideoWallpaperService.class.getName());
                    String videoName = item.name;
                    // The video is applied directly only when no video wallpaper is running and
                    // the .mp4 already exists. In every other case the preview screen opens with
                    // the item's URL, description, position and name.
                    if (!serviceActive && !VideoWallpaperService.isRunning) {
                        // The expected location is the app's external files directory followed by
                        // VideoWallpaper/<name>.mp4.
                        this.videoPath = StringUtils.concat(context.getExternalFilesDir(null) + separator,
                                StringUtils.concatThree("VideoWallpaper/", videoName, ".mp4"));
                        if (new File(this.videoPath).exists()) {
                            AppUtils.setVideoWallpaperPath(context, this.videoPath);
                            AppUtils.setVideoWallpaperName(context, videoName);
                            this.videoWallpaperService.start(context);
                        } else {
                            VideoPreviewActivity.openPreview(this.context, previewUrl, description, position, videoName);
                        }
                    } else {
                        VideoPreviewActivity.openPreview(this.context, previewUrl, description, position, videoName);
                    }
                    break;
                case "particle":
                    if (new File(androidx.constraintlayout.core.MiscUtils.append(new StringBuilder(), KKStoreTabHostActivity.storagePath,
                            separator, backgroundPath)).exists()) {
                        // Uses the same preference file as bezier_clock, but under its own key.
                        context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit()
                                .putString("particle_wallpaper_name", name).commit();
                        WallpaperUtils.setParticleBackgroundPath(context, backgroundPath);
                        WallpaperUtils.startWallpaperService(context, ParticleWallpaperServices.class);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new ParticleSpaceCallback(this, item, 0));
                    }
                    break;
                case "type_water_ripple_wallpaper":
                    // Water ripple needs two files, a background and a mask, both relative to
                    // storagePath. If either one is missing, the whole zip is downloaded again.
                    File backgroundFile = new File(androidx.constraintlayout.core.MiscUtils.append(new StringBuilder(),
                            KKStoreTabHostActivity.storagePath, separator, backgroundPath));
                    String maskPath = item.maskPath;
                    File maskFile = new File(KKStoreTabHostActivity.storagePath + separator + maskPath);
                    if (backgroundFile.exists() && maskFile.exists()) {
                        // Receives the relative paths, not the absolute ones checked above. No
                        // explicit service start follows in this branch.
                        WallpaperUtils.setWaterRippleWallpaper(context, backgroundPath, maskPath);
                    } else {
                        this.showProgressDialog();
                        this.downloadLiveWallpaper(downloadUrl, liveDir, liveDir, fileName, new RippleXperia01Callback(this, item, 0));
                    }
                    break;
                // Unknown types do nothing when tapped.
                default:
                    break;
            }
        }
    }
}
