package app.icons.ui;

import b8.n_2;

import b9.f_2;
import b9.g;
import b9.m;

import coroutine.c_2;

import app.coroutine.block.a_2;

public final class MappingFlow implements f_2 {
    public final m upstream;

    public MappingFlow(m mVar) {
        this.upstream = mVar;
    }

    /**
     * Each upstream value goes through a PackCollector. The suspend marker is passed back
     * unchanged; otherwise unit is returned.
     */
    @Override
    public final Object collect(g pack, c_2 coroutineContinuation) {
        PackCollector pack2 = new PackCollector(pack, 0);
        Object collect = this.upstream.collect(pack2, coroutineContinuation);
        return collect == a_2.COROUTINE_SUSPENDED ? collect : n_2.a;
    }
}
