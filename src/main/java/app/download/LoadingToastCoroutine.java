package app.download;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.SuspendFunction2;

import app.coroutine.block.CoroutineSingletons;

import coroutine.CoroutineContinuation;

import com.welrovan.util.ResultUtils;

import app.base.UnitValue;

import app.lambda.SuspendLambda3;

import app.scope.CoroutineScope;

public final class LoadingToastCoroutine extends SuspendLambda3 implements SuspendFunction2 {
    public final RecyclerView recyclerView;
    public final View loadingView;

    public LoadingToastCoroutine(RecyclerView recyclerView, View view, CoroutineContinuation continuation) {
        super(2, continuation);
        this.recyclerView = recyclerView;
        this.loadingView = view;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        return new LoadingToastCoroutine(this.recyclerView, this.loadingView, continuation);
    }

    /**
     * Builds a fresh instance for each call and runs it at once; the body never suspends, so Unit
     * is returned directly.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        LoadingToastCoroutine widgetLoadCoroutine = (LoadingToastCoroutine) create((CoroutineScope) o, (CoroutineContinuation) o2);
        UnitValue unit = UnitValue.INSTANCE;
        widgetLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Touches views, so this body must be dispatched on the main thread.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any UI work happens.
        ResultUtils.throwOnFailure(obj);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.recyclerView.getContext(), "Loading", 0).show();
        // 0 is View.VISIBLE, which shows the loading indicator.
        this.loadingView.setVisibility(0);
        return UnitValue.INSTANCE;
    }
}
