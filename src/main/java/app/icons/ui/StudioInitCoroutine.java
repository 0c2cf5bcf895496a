/*
 * Starts the main activity's background work. One call to start launches five coroutines in the
 * given scope, and each runs a different collector over the same activity.
 */
package app.icons.ui;

import com.galnerel.edit.studio.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches the activity's child coroutines in the given scope.
 */
public final class StudioInitCoroutine {
    public final MainActivity activity;

    public StudioInitCoroutine(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The coroutines are scheduled in the order written, but that does not fix the order in which
     * their collectors receive values. Cancelling the scope cancels all five.
     */
    public final void start(CoroutineScope coroutineScope) {
        // Each collector is started on its own in the scope, all with the same activity.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new CollectUpdatesCoroutine(activity).invoke(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new IconFlowCollector(activity).collectFlow(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ConfigFlowCollector(activity).collectConfig(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PreviewFlowCollector(activity).collectPreview(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new StatusFlowCollector(activity).collectStatus(continuation));
    }
}
