/*
 * Single-activity host for the customization picker. On creation it fetches or lazily builds a
 * process-wide network state holder, records whether a network is connected and sets up an
 * edge-to-edge layout. On a fresh start it also updates launch statistics in shared preferences
 * before showing the icon customization fragment. onStart and onStop pair up to add and remove
 * this activity's connectivity listener on the shared holder; the broadcast receiver is registered
 * when none exists and unregistered once the listener list is empty. Results from launched
 * activities finish this one and, once device setup is complete, send the user to the home screen.
 */
package com.android.wallpaper.picker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.wallpaper.widget.BottomActionBar;
import com.welrovan.oreo.R;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.util3.UiUtils;

import app.wallpaper2.MultiEventReceiver;

import app.network.NetworkStateHolder;
import app.network.AppUtils;

import app.customization.model.BackPressAware;
import app.customization.model.CustomizationItem;
import app.customization.model.IconCustomizationFragment;
import app.customization.model.PickerCallbacks;

import app.theme.ThemeCallbacks;

import service.ServiceFactory;

import ui.wallpaper.picker.PickerHost;

public class CustomizationPickerActivity extends AppCompatActivity implements PickerCallbacks, ThemeCallbacks, PickerHost {

    public NetworkStateHolder networkState;
    public CustomizationItem connectivityReceiver;
    public BottomActionBar bottomActionBar;
    public int isConnected;

    @Override
    public final void attachBaseContext(Context base) {
        // Pins the font scale to 1 before the base context is attached, so text sizes in this
        // activity ignore the system font-size setting.
        Configuration config = base.getResources().getConfiguration();
        if (config != null) {
            if (UiUtils.isAtLeastApi31) {
                // Bold-text font weight is pinned too (API 31+).
                config.fontWeightAdjustment = 0;
            }
            config.fontScale = 1;
        }
        base.getResources().updateConfiguration(config, base.getResources().getDisplayMetrics());
        super.attachBaseContext(base);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing setting defaults to 1, so the device counts as set up unless the value is
        // explicitly 0. During setup the activity just finishes with result 0; otherwise it
        // finishes with -1 and opens the home screen.
        if (Settings.Secure.getInt(this.getContentResolver(), "user_setup_complete", 1) == 0) {
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            this.setResult(0);
            finish();
        } else {
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            this.setResult(-1);
            finish();
            Intent startMain = new Intent("android.intent.action.MAIN");
            startMain.addCategory("android.intent.category.HOME");
            startMain.setFlags(268468224);
            startActivity(startMain);
        }
    }

    @Override
    public final void onBackPressed() {

        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // The visible fragment sees the back press first, but handling it does not stop the steps
        // below.
        if (currentFragment instanceof BackPressAware) {
            ((BackPressAware) currentFragment).handleBack();
        }

        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }

        // With no fragment to pop, the task goes to the background instead of closing; the default
        // back handling runs only if that move fails.
        if (moveTaskToBack(false)) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ServiceFactory factory = AppUtils.getInstance();

        NetworkStateHolder holder;
        // Locking on the factory makes sure concurrent callers create at most one holder.
        synchronized (factory) {
            if (factory.networkStateHolder == null) {
                // The holder keeps the application context rather than this activity, because the
                // factory keeps the holder beyond this activity.
                Context context = this.getApplicationContext();
                NetworkStateHolder serviceInstance = new NetworkStateHolder();
                context = context.getApplicationContext();
                serviceInstance.context = context;
                serviceInstance.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                serviceInstance.listeners = new ArrayList<>();
                factory.networkStateHolder = serviceInstance;
            }
            holder = factory.networkStateHolder;
        }
        this.networkState = holder;
        NetworkInfo activeNetworkInfo = (((ConnectivityManager) holder.connectivityManager).getActiveNetworkInfo());

        // A snapshot taken once at creation: 1 for a connected active network, 0 otherwise,
        // including when there is no active network.
        this.isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnected()) ? 1 : 0;

        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customization_picker);
        this.bottomActionBar = this.findViewById(R.id.bottom_actionbar);

        UiUtils.hideSystemUi(this.getWindow());
        UiUtils.setShortEdgesCutout(this.getWindow());

        // The container is empty only on a fresh start. After recreation the fragment manager
        // restores the fragment, so launch counting and fragment setup are skipped.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {

            SharedPreferences sharedPrefs = factory.getPreferenceHolder(this).prefs;
            // Stored once, as an eight-digit year-month-day integer in UTC; 0 means it has not
            // been recorded yet.
            if (sharedPrefs.getInt("first_launch_date_since_setup", 0) == 0) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                int d = Integer.parseInt(new SimpleDateFormat("yyyyMMdd",
                        Locale.US).format(calendar.getTime()));
                sharedPrefs.edit().putInt("first_launch_date_since_setup", d).apply();
            }
            int c = sharedPrefs.getInt("app_launch_count", 0);
            // The cap keeps c + 1 from overflowing to a negative count.
            if (c < Integer.MAX_VALUE) {
                sharedPrefs.edit().putInt("app_launch_count", c + 1).apply();
            }

            IconCustomizationFragment themeIconFragment = new IconCustomizationFragment();

            // commitNow applies the replacement synchronously, so the fragment is attached before
            // onCreate returns.
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, themeIconFragment)
                    .commitNow();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A null listener field means this activity is not registered; onStop sets it back to
        // null.
        if (this.connectivityReceiver == null) {
            CustomizationItem update = new CustomizationItem(this);
            this.connectivityReceiver = update;
            NetworkStateHolder holder = this.networkState;
            MultiEventReceiver receiver = (MultiEventReceiver) holder.receiver;
            ArrayList listeners = (ArrayList) holder.listeners;

            // The first listener on the holder creates the shared receiver and registers it for
            // connectivity changes through the holder's application context.
            if (receiver == null) {
                Context context = (Context) holder.context;

                MultiEventReceiver value = new MultiEventReceiver(holder, 2);
                holder.receiver = value;

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The contains check keeps a listener from being added twice.
                if (!((ArrayList) holder.listeners).contains(update)) {
                    listeners.add(update);
                }

                receiver = (MultiEventReceiver) holder.receiver;

                ContextCompat.registerReceiver(
                        context, receiver, filter, 4);
            } else {
                if (!((ArrayList) holder.listeners).contains(update)) {
                    listeners.add(update);
                }
            }
        }
    }

    public static final int defaultValue = 0;

    @Override
    public final void onStop() {
        CustomizationItem item = this.connectivityReceiver;
        if (item != null) {
            NetworkStateHolder holder = this.networkState;
            ArrayList listeners = (ArrayList) holder.listeners;
            listeners.remove(item);
            // The receiver is unregistered and cleared once no listeners remain, so the next
            // onStart registers a new one.
            if (listeners.isEmpty()) {
                MultiEventReceiver receiver = (MultiEventReceiver) holder.receiver;
                if (receiver != null) {
                    Context context = (Context) holder.context;
                    context.unregisterReceiver(receiver);
                    holder.receiver = null;
                }
            }
            this.connectivityReceiver = null;
        }
        super.onStop();
    }
}
