package app.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.theme.StoreConfigServer;
import app.theme.WallpaperFragment;

/** The live wallpaper tab of the wallpaper store page, and what a tap on one sets going. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    @Rule
    public final StoreConfigServer configServer = new StoreConfigServer();

    static void touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }

    @Test
    public void tapOnDownloadedParticleWallpaperOpensItsServiceOnlyForPrime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The store keeps its files under the app's external files folder.
        File root = app.getExternalFilesDir(null);
        touch(new File(root, ".ThemePlay/wallpaper/thumb/particleaurora.png"));
        touch(new File(root, ".ThemePlay/wallpaper/LiveWallpaper/aurora/background.jpg"));
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "WALLPAPER"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment page = (WallpaperFragment) store.getSupportFragmentManager().findFragmentByTag("f1");
        ((ThemeTab) page.tabView.findViewById(R.id.indicator_layout)).getChildAt(1).performClick();
        RecyclerView list = page.tabView.findViewById(R.id.livewallpaper_rv);
        WallpaperAdapter adapter = (WallpaperAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        View preview = holder.itemView.findViewById(R.id.iv_preview);
        assertEquals("Aurora", ((android.widget.TextView) holder.itemView.findViewById(R.id.wallpaper_name)).getText().toString());

        SharedPreferences live = app.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        // Without prime the tap only asks to unlock.
        preview.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(live.getString("particle_wallpaper_name", null));
        assertNull(shadowOf(store).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_purchased", true).commit();
        preview.performClick();
        assertEquals("aurora", live.getString("particle_wallpaper_name", null));
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/aurora/background.jpg",
                live.getString("particle_wallpaper_background_path", null));
        Intent chooser = shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(store, ParticleWallpaperServices.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
