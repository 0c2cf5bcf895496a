/*
 * Holds the icon and title views of one activity_prime_s20_item row, looked up by id in the row's
 * root, so an adapter can bind each feature without searching again.
 */
package com.torrovex.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of activity_prime_s20_item: one feature's icon and title. */
public final class ActivityPrimeS20ItemBinding extends ViewDataBinding {
    public final ImageView iv;
    public final TextView tv;

    public ActivityPrimeS20ItemBinding(View root) {
        super(root);
        iv = root.findViewById(R.id.iv);
        tv = root.findViewById(R.id.tv);
    }
}
