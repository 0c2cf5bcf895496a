package app.icons.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galnerel.edit.studio.HomeActivity;
import com.galnerel.edit.studio.bean.IconConfig;

/**
 * On confirm, runs DeleteConfigTask for the given config.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final IconConfig config;
    public final HomeActivity activity;

    public ConfirmClickListener(HomeActivity activity, Context context, IconConfig config) {
        this.activity = activity;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String[] strArr = HomeActivity.PACK_NAMES;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
        f9.e block = y8.h0_2.a;
        // Launched on the activity's lifecycle scope, so the task is cancelled if the activity is
        // destroyed first.
        y8.x_2.l(scope, f9.d.a, new DeleteConfigTask(context, config, null), 2);
    }
}
