/*
 * Subclass of Glide's options class x1.e whose option calls return GlideRequestOptions for
 * chaining; most overrides call the parent and cast. GlideRequestManager.l uses withOptions to
 * turn any other options object into this type.
 */
package glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import h1.r_2;

import o1.p_2;

public final class GlideRequestOptions extends x1.e {

    @Override
    public final x1.a_2 A(o1.f_2 f_2Var) {
        // Routes through x with the flag true instead of calling the parent's A.
        return (GlideRequestOptions) x(f_2Var, true);
    }

    @Override
    public final x1.a_2 B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    public final x1.a_2 b(x1.a_2 a_2Var) {
        return (GlideRequestOptions) super.b(a_2Var);
    }

    @Override
    public final x1.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // Both clone and e_4 return the parent's e_4 result, cast to this type.
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public final x1.a_2 d() {
        throw null;
    }

    @Override
    public final x1.a_2 e_4() {
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public final x1.a_2 f(Class cls) {
        return (GlideRequestOptions) super.f(cls);
    }

    @Override
    public final x1.a_2 g(r_2 r_2Var) {
        return (GlideRequestOptions) super.g(r_2Var);
    }

    @Override
    public final x1.a_2 h(p_2 p_2Var) {
        // Stores the argument under the key p_2.f through u, as GlideRequestBuilder.h does.
        return (GlideRequestOptions) u(p_2.f, p_2Var);
    }

    @Override
    public final x1.a_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public final x1.a_2 k() {
        // Sets the inherited flag o and returns this without calling the parent's k.
        o = true;
        return this;
    }

    @Override
    public final x1.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final x1.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final x1.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final x1.a_2 p(int i5, int i6) {
        return (GlideRequestOptions) super.p(i5, i6);
    }

    @Override
    public final x1.a_2 q(int i2) {
        return (GlideRequestOptions) super.q(i2);
    }

    @Override
    public final x1.a_2 r(Drawable drawable) {
        return (GlideRequestOptions) super.r(drawable);
    }

    @Override
    public final x1.a_2 s(Priority f2) {
        return (GlideRequestOptions) super.s(f2);
    }

    @Override
    public final x1.a_2 u(e1.g gVar, Object obj) {
        return (GlideRequestOptions) super.u(gVar, obj);
    }

    @Override
    public final x1.a_2 v(e1.e eVar) {
        return (GlideRequestOptions) super.v(eVar);
    }

    @Override
    public final x1.a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    /**
     * Merges the given options into this instance through the parent's b and casts the result.
     * GlideRequestManager.l calls it on a freshly created instance.
     */
    public final GlideRequestOptions withOptions(x1.e options) {
        return (GlideRequestOptions) super.b(options);
    }
}
