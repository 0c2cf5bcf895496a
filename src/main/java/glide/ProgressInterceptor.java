/*
 * Lets each call proceed through the chain, then rebuilds the response with its body wrapped in a
 * ProgressResponseBody. That body is keyed by a string taken from the request and reports to
 * GlideRegistry.progressCallback, so byte counts are reported as the body is consumed.
 */
package glide;

import i9.h0_2;
import i9.i0_2;
import i9.q0_2;
import i9.u0_2;
import i9.v0_2;

public final class ProgressInterceptor implements i0_2 {
    @Override
    public final v0_2 intercept(h0_2 chain) {
        n9.f_2 realChain = (n9.f_2) chain;
        q0_2 request = realChain.e;
        v0_2 response = realChain.b(request);
        u0_2 builder = response.j();
        Object mainHandler = ProgressResponseBody.mainHandler;
        ProgressResponseBody responseBody = new ProgressResponseBody();
        String url = request.a.i;
        responseBody.cacheKey = url;
        responseBody.listener = GlideRegistry.progressCallback;
        responseBody.delegate = response.g;
        builder.g = responseBody;
        return builder.a();
    }
}
