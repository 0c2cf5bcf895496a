/*
 * Adds platform and device_model headers to every outgoing request. When the device reports an
 * available network, it also rewrites the response's caching headers. The context field must be
 * set before the first call.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    public Context context;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response;
        Request oldRequest = chain.request();
        Request.Builder requestBuilder = oldRequest.newBuilder();
        requestBuilder.addHeader("platform", "android");
        requestBuilder.addHeader("device_model", Build.MODEL);
        Request request = requestBuilder.build();
        response = chain.proceed(request);
        // Runs after the response arrives, so connectivity is checked after the request rather
        // than before it. A null context throws NullPointerException here.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            Response.Builder newBuilder = response.newBuilder();
            newBuilder.removeHeader("Pragma");
            String str1 = "public,max-age=0";
            // With a network, a cached copy becomes stale at once and must be revalidated.
            // Offline, the server's own headers stay.
            newBuilder.removeHeader("Cache-Control");
            newBuilder.addHeader("Cache-Control", str1);
            response = newBuilder.build();
        }
        return response;
    }
}
