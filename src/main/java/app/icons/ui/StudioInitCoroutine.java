package app.icons.ui;

import b8.n_2;

import com.galnerel.edit.studio.MainActivity;

import coroutine.c_2;

import g8.j_2;

import app.callback.p_2;

import y8.v_2;
import y8.x_2;

/**
 * Launches the activity's child coroutines in the given scope.
 */
public final class StudioInitCoroutine extends j_2 implements p_2 {
    public final MainActivity activity;
    public Object scope;

    public StudioInitCoroutine(MainActivity mainActivity, c_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        StudioInitCoroutine studioInitCoroutine = new StudioInitCoroutine(activity, continuation);
        // The scope passed to create is kept for invokeSuspend, which starts the children in it.
        studioInitCoroutine.scope = obj;
        return studioInitCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The body only starts work, so its result is dropped and unit is returned directly.
        StudioInitCoroutine studioInitCoroutine = (StudioInitCoroutine) create((v_2) coroutineScope, (c_2) continuation);
        n_2 unitValue = n_2.a;
        studioInitCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        r9.d.K(obj);
        v_2 coroutineScope = (v_2) scope;
        // Each collector is started on its own in the stored scope, all with the same activity.
        x_2.l(coroutineScope, null, new CollectUpdatesCoroutine(activity, null), 3);
        x_2.l(coroutineScope, null, new IconFlowCollector(activity, null), 3);
        x_2.l(coroutineScope, null, new ConfigFlowCollector(activity, null), 3);
        x_2.l(coroutineScope, null, new PreviewFlowCollector(activity, null), 3);
        x_2.l(coroutineScope, null, new StatusFlowCollector(activity, null), 3);
        return n_2.a;
    }
}
