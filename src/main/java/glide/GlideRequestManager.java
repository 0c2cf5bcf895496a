/*
 * Subclass of Glide's RequestManager that produces GlideRequestBuilder objects and keeps default
 * options in GlideRequestOptions form. The casts in b, e, f, g and h hold only while the parent
 * builds its builders through the overridden a.
 */
package glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import u1.k_2;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, u1.e requestTracker,
            k_2 treeNode, Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @Override
    public final RequestBuilder a(Class cls) {
        // Builds each builder from the inherited fields a and b, with this manager as its owner.
        return new GlideRequestBuilder(a, this, cls, b);
    }

    @Override
    public final RequestBuilder b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public final RequestBuilder c() {
        return (GlideRequestBuilder) a(Drawable.class);
    }

    @Override
    public final RequestBuilder e(Uri uri) {
        return (GlideRequestBuilder) super.e(uri);
    }

    @Override
    public final RequestBuilder f(File file) {
        return (GlideRequestBuilder) super.f(file);
    }

    @Override
    public final RequestBuilder g(Integer num) {
        return (GlideRequestBuilder) super.g(num);
    }

    @Override
    public final RequestBuilder h(String str) {
        return (GlideRequestBuilder) super.h(str);
    }

    @Override
    public final RequestManager k(x1.e eVar) {
        // Holds this manager's lock while the parent applies the options, then returns this for
        // chaining.
        synchronized (this) {
            super.k(eVar);
            return this;
        }
    }

    @Override
    public final void l(x1.e eVar) {
        // Options already in GlideRequestOptions form pass straight through. Any other options
        // object is first merged into a new GlideRequestOptions, so the parent always receives
        // that subclass.
        if ((eVar instanceof GlideRequestOptions)) {
            super.l(eVar);
        }
        else {
            super.l(new GlideRequestOptions().withOptions(eVar));
        }
    }
}
