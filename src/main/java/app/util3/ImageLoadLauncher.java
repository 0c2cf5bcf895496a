/*
 * Both methods start the task right away on the IO dispatcher, in the scope LazyHolder holds, and
 * return the coroutine's Job; submit only forwards to launch.
 */
package app.util3;

import java.util.concurrent.Callable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Runs file and decode work in the process scope on the IO dispatcher.
 */
public final class ImageLoadLauncher {
    private ImageLoadLauncher() {
    }

    public static Job launch(Callable<?> task) {
        return BuildersKt.launch((CoroutineScope) LazyHolder.lazyScope.getValue(), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new CallableCoroutine(task, null));
    }

    public static Job submit(Callable<?> task) {
        return launch(task);
    }
}
