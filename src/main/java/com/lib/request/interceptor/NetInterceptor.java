package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.billingclient.api.j_2;

import i9.h0_2;
import i9.i0_2;
import i9.p0;
import i9.q0_2;
import i9.u0_2;
import i9.v0_2;

import app.http.f_2;

import com.welrovan.util.l;

public class NetInterceptor implements i0_2 {
    public Context context;

    @Override
    public final v0_2 intercept(h0_2 chain) {
        v0_2 response;
        f_2 requestHandler = (f_2) chain;
        q0_2 oldRequest = requestHandler.e;
        p0 requestBuilder = oldRequest.a();
        // Every request carries these two headers, whether the network is up or not.
        requestBuilder.b("platform", "android");
        requestBuilder.b("device_model", Build.MODEL);
        q0_2 request = requestBuilder.a();
        response = requestHandler.b(request);
        // context must be set before the first request, or this dereference throws.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            u0_2 newBuilder = response.j();
            newBuilder.f.g("Pragma");
            j_2 builder = newBuilder.f;
            String str1 = "public,max-age=0";
            l.f("Cache-Control");
            l.h(str1, "Cache-Control");
            builder.g("Cache-Control");
            builder.c("Cache-Control", str1);
            response = newBuilder.a();
        }
        // Offline, the response keeps the server's own cache headers.
        return response;
    }
}
