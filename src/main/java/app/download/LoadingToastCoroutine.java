/*
 * Coroutine body in suspend-lambda form that shows a short "Loading" toast with the RecyclerView's
 * context and makes the loading view visible. It never suspends: invokeSuspend rethrows a failed
 * resume result, and otherwise it finishes in one step and returns Unit.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.util.ResultUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadingToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerView recyclerView;
    public final View loadingView;

    public LoadingToastCoroutine(RecyclerView recyclerView, View view, Continuation continuation) {
        super(2, continuation);
        this.recyclerView = recyclerView;
        this.loadingView = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingToastCoroutine(this.recyclerView, this.loadingView, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Each invocation creates a fresh instance bound to the given continuation and runs it at
        // once. The result is always Unit, whatever the body returns.
        LoadingToastCoroutine widgetLoadCoroutine = (LoadingToastCoroutine) create((CoroutineScope) o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        widgetLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Both the toast and the visibility change touch the UI, so whoever launches this must run
        // it on the main thread.
        Toast.makeText(this.recyclerView.getContext(), "Loading", 0).show();
        this.loadingView.setVisibility(0);
        return Unit.INSTANCE;
    }
}
