/*
 * Subclasses Glide's RequestBuilder so that chained option calls return this subclass; most
 * overrides call the parent method and cast the result. The model setters I, J, K and M instead
 * skip the parent: each stores its model in the inherited field x, sets z and returns this. Both
 * clone and e_4 go through the parent's E_2.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import h1.r_2;

import java.io.File;

import o1.p_2;

public final class GlideRequestBuilder extends RequestBuilder {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls,
            Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final x1.a_2 A(o1.f_2 f_2Var) {
        // Routes through x with the flag true instead of calling the parent's A.
        return (GlideRequestBuilder) x(f_2Var, true);
    }

    @Override
    public final x1.a_2 B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    public final RequestBuilder C(x1.d requestListener) {
        // The parent's return value is discarded and this is returned, which keeps the subclass
        // type for chaining.
        super.C(requestListener);
        return this;
    }

    @Override
    public final RequestBuilder D_2(x1.a_2 a_2Var) {
        return (GlideRequestBuilder) super.D_2(a_2Var);
    }

    @Override
    public final RequestBuilder E_2() {
        return (GlideRequestBuilder) super.E_2();
    }

    @Override
    public final RequestBuilder I(Uri uri) {
        // The Uri, c1.d, File and String setters share one pattern: write the model into x, set z
        // to true, return this. L differs and defers to the parent for Integer models.
        this.x = uri;
        z = true;
        return this;
    }

    @Override
    public final RequestBuilder J(c1.d model) {
        this.x = model;
        z = true;
        return this;
    }

    @Override
    public final RequestBuilder K(File file) {
        this.x = file;
        z = true;
        return this;
    }

    @Override
    public final RequestBuilder L(Integer num) {
        return (GlideRequestBuilder) super.L(num);
    }

    @Override
    public final RequestBuilder M(String str) {
        this.x = str;
        z = true;
        return this;
    }

    @Override
    public final x1.a_2 b(x1.a_2 a_2Var) {
        // b merges options through the parent's D_2 rather than the parent's b, so b and D_2 give
        // the same result here.
        return (GlideRequestBuilder) super.D_2(a_2Var);
    }

    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.E_2();
    }

    @Override
    public final x1.a_2 d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final x1.a_2 e_4() {
        return (GlideRequestBuilder) super.E_2();
    }

    @Override
    public final x1.a_2 f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public final x1.a_2 g(r_2 r_2Var) {
        return (GlideRequestBuilder) super.g(r_2Var);
    }

    @Override
    public final x1.a_2 h(p_2 p_2Var) {
        // Stores the argument under the option key p_2.f by calling u.
        return (GlideRequestBuilder) u(p_2.f, p_2Var);
    }

    @Override
    public final x1.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final x1.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final x1.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final x1.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final x1.a_2 p(int i5, int i6) {
        return (GlideRequestBuilder) super.p(i5, i6);
    }

    @Override
    public final x1.a_2 q(int i2) {
        return (GlideRequestBuilder) super.q(i2);
    }

    @Override
    public final x1.a_2 r(Drawable drawable) {
        return (GlideRequestBuilder) super.r(drawable);
    }

    @Override
    public final x1.a_2 s(Priority f2) {
        return (GlideRequestBuilder) super.s(f2);
    }

    @Override
    public final x1.a_2 u(e1.g gVar, Object obj) {
        return (GlideRequestBuilder) super.u(gVar, obj);
    }

    @Override
    public final x1.a_2 v(e1.e eVar) {
        return (GlideRequestBuilder) super.v(eVar);
    }

    @Override
    public final x1.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }
}
