/*
 * Holds the three views of activity_prime_s20 that callers use, each looked up once by id in the
 * inflated root.
 */
package com.torrovex.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/** Binding of activity_prime_s20: the prime screen's feature list and the views around it. */
public final class ActivityPrimeS20Binding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View launcherVip;
    public final View oneTimeBuyContainer;

    public ActivityPrimeS20Binding(View root) {
        super(root);
        // findViewById returns null when the layout lacks the id, so any of these fields can be
        // null if the root comes from another layout.
        recyclerView = root.findViewById(R.id.recycler_view);
        launcherVip = root.findViewById(R.id.launcher_vip);
        oneTimeBuyContainer = root.findViewById(R.id.one_time_buy_container);
    }
}
