/*
 * Shows one online theme passed in the intent and lets the user like, download and apply it.
 * onCreate reads the theme, loads the stored like state, fills a horizontal preview list, picks
 * the button's first status from whether the theme's folder already exists, and hands the button,
 * the like view and the download observer to shared listener classes that act on this activity's
 * public fields. The view model's progress feeds the observer directly, while its download status
 * is turned into started, finished and failed events for the same observer. onApplyFinished ends
 * the flow by handing the theme back to the caller.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.welrovan.util.LauncherHelper;

import java.io.File;
import java.util.ArrayList;

import com.welrovan.auto.wallpaper.gallery.ObserverDispatcher;
import com.welrovan.sidebar.SidebarClickListener;

import app.adapter.DownloadPreviewAdapter;
import app.background.task.ActionClickListener;
import app.result.DownloadStarted;
import app.result.DownloadState;
import app.result.FilePathResult;
import app.result.ThrowableErrorResult;
import download.DownloadFailed;
import download.DownloadFinished;
import app.bean.ThemeDataBean;
import app.theme3.ThemeDownloadLayoutListener;
import color.model.ApplyingDialog;
import theme.online.ThemeOnlineViewModel;

/**
 * The download screen of an online theme (extra "theme_data", a ThemeDataBean): its previews,
 * its likes, and the button that downloads the theme and then applies it. The button's clicks
 * (download / apply), the like toggle and the download-progress observer are the store's shared
 * listeners, which act on this screen's fields.
 */
public class ThemeDownloadActivity extends AppCompatActivity {
    public ThemeDataBean themeData;
    /**
     * The activity itself, for the listeners that act on this screen.
     */
    public Context activityContext;
    public ThemeOnlineViewModel viewModel;
    public DownLoadButton downloadButton;
    /**
     * Shown while a theme is applied; onApplyFinished dismisses it if it is showing.
     */
    public ApplyingDialog applyingDialog;
    public TextView likeCountText;
    public ImageView likeIcon;
    /** The backdrop behind the previews, tinted after the first preview's colours. */
    public View previewView;
    public RecyclerView previewList;
    public DownloadPreviewAdapter previewAdapter;
    /**
     * Like count and state as shown, starting from ThemeLikeStore's stored values.
     */
    public int likeNum;
    public boolean isLiked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        themeData = (ThemeDataBean) getIntent().getSerializableExtra("theme_data");
        if (themeData == null) {
            // Without theme data there is nothing to show, so the screen closes before any view is
            // set up.
            finish();
            return;
        }
        setContentView(R.layout.theme_download_activity);
        // Scoped to this activity, so it outlives configuration changes and keeps the download's
        // state across them.
        viewModel = new ViewModelProvider(this).get(ThemeOnlineViewModel.class);

        ((TextView) findViewById(R.id.theme_download_name)).setText(themeData.themeName);
        findViewById(R.id.theme_download_back).setOnClickListener(v -> finish());

        likeCountText = findViewById(R.id.theme_like_num);
        likeIcon = findViewById(R.id.theme_like_icon);
        // A count stored under this name wins over the theme's own likeCount.
        likeNum = ThemeLikeStore.getThemeLikeNum(this, themeData.likeCount, themeData.themeName);
        isLiked = ThemeLikeStore.getThemeIsLike(this, themeData.themeName);
        likeCountText.setText(String.valueOf(likeNum));
        likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);

        previewView = findViewById(R.id.theme_download_preview_bg);
        previewList = findViewById(R.id.theme_download_preview);
        previewList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        previewAdapter = new DownloadPreviewAdapter(this, previewUrls(themeData));
        previewList.setAdapter(previewAdapter);
        // Runs before drawing, once the preview list has been laid out.
        previewList.getViewTreeObserver().addOnPreDrawListener(
                new ThemeDownloadLayoutListener(this, previewList, previewAdapter));

        downloadButton = findViewById(R.id.theme_download_button);
        downloadButton.activity = this;
        // Example: with themeName "Ocean", the button starts as Apply when
        // storagePath/ThemePlay/Ocean is already a folder.
        downloadButton.status = isDownloaded(themeData) ? DownLoadButton.STATUS_APPLY : DownLoadButton.STATUS_DOWNLOAD;
        downloadButton.setOnClickListener(new SidebarClickListener(downloadButton, 11));
        findViewById(R.id.theme_like).setOnClickListener(new ActionClickListener(this, 10));
        // The download's progress and outcome drive the button (started, progress, finished, failed).
        ObserverDispatcher progressObserver = new ObserverDispatcher(this, 3);
        // Progress values reach the observer unchanged; the status mapping below feeds it the
        // other events.
        viewModel.getProgress().observe(this, progressObserver);
        viewModel.getDownloadStatus().observe(this, state -> {
            // Checked by identity against the single Downloading instance; a state that matches
            // none of these branches is ignored.
            if (state == DownloadState.Downloading.INSTANCE) {
                progressObserver.onChanged(DownloadStarted.INSTANCE);
            } else if (state instanceof FilePathResult) {
                progressObserver.onChanged(DownloadFinished.INSTANCE);
            } else if (state instanceof ThrowableErrorResult) {
                progressObserver.onChanged(new DownloadFailed(((ThrowableErrorResult) state).getMessage()));
            }
        });
    }

    /** The 9:19 previews when the theme has them, else its standard ones. */
    static ArrayList<String> previewUrls(ThemeDataBean theme) {
        ArrayList<String> urls = new ArrayList<>();
        // Example: empty subCategories and themePreviews [a, b] give [a, b]; both empty with
        // imgUrl set give [imgUrl]; with none of them the list stays empty.
        ArrayList source = !theme.subCategories.isEmpty() ? theme.subCategories : theme.themePreviews;
        for (Object url : source) {
            urls.add(String.valueOf(url));
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(theme.imgUrl)) {
            urls.add(theme.imgUrl);
        }
        return urls;
    }

    /** A theme is downloaded once its folder is in the store's theme folder. */
    static boolean isDownloaded(ThemeDataBean theme) {
        // The name is trimmed, so " Ocean " and "Ocean" map to the same folder, and a null name
        // counts as not downloaded; the folder sits under the static storagePath, so the answer
        // depends on what the store last set it to.
        return theme.themeName != null
                && new File(KKStoreTabHostActivity.storagePath + "/ThemePlay/" + theme.themeName.trim()).isDirectory();
    }

    /** The theme (and its wallpaper) is applied: close the dialog and the screen. */
    public void onApplyFinished() {
        // The dialog may be null if nothing ever showed it.
        if (applyingDialog != null && applyingDialog.isShowing()) {
            applyingDialog.dismiss();
        }
        Toast.makeText(this, R.string.theme_apply_suc_tips, Toast.LENGTH_SHORT).show();
        // The caller gets the applied theme back under the same extra name the screen was opened
        // with.
        setResult(RESULT_OK, new Intent().putExtra("theme_data", themeData));
        finish();
    }

    /** Tells the user that a Prime theme needs the store to be unlocked first; OK opens the prime screen. */
    public static void showUnlockDialog(Activity activity) {
        // Static and given the activity, so any store screen can show it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.theme_unlock_title)
                .setMessage(R.string.theme_unlock_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> LauncherHelper.showPrimePrompt(activity))
                .show();
    }
}
