package app.util3;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class LazyHolder {
    /**
     * One shared main-thread scope per process, created on first use.
     */
    public static final Lazy lazyScope = LazyKt.lazy(CoroutineScopeKt::MainScope);
}
