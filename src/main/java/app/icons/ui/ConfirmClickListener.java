/*
 * Handles the confirming button of a dialog by deleting the given icon configuration in the
 * background. The delete runs in a coroutine in the activity's lifecycle scope on the IO
 * dispatcher, so it stays off the main thread and is cancelled if the activity is destroyed first.
 */
package app.icons.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galnerel.edit.studio.HomeActivity;
import com.galnerel.edit.studio.bean.IconConfig;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
        // The pressed button is ignored, so every click starts a delete.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            new DeleteConfigTask(context, config).delete();
            return Unit.INSTANCE;
        });
    }
}
