package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import i9.h0_2;
import i9.i0_2;
import i9.j0_2;
import i9.q0_2;
import i9.u0_2;
import i9.v0_2;
import i9.z0_2;

import app.http.f_2;

import streams.k_2;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Rewrites response bodies. URLs ending in ".arar" get a "zip_password" header, and text bodies
 * are decrypted.
 */
public class DecryptInterceptor implements i0_2 {
    @Override
    public final v0_2 intercept(h0_2 chain) {
        f_2 requestHandler = (f_2) chain;
        q0_2 request = requestHandler.e;
        v0_2 response = requestHandler.b(request);

        if (response.h()) {
            z0_2 responseBody = response.g;
            // A response without a body or content type is returned untouched.
            if (responseBody != null ) {
                try {
                    k_2 source = responseBody.source();
                    j0_2 contentType = responseBody.contentType();
                    if (contentType != null) {
                        URL url;
                        try {
                            url = new URL(request.a.i);
                        } catch (MalformedURLException e1) {
                            // This exception is caught below, so a malformed URL also ends with
                            // the original response.
                            throw new RuntimeException(e1);
                        }
                        if (url.toString().endsWith(".arar")) {
                            // The first ten bytes, bit-inverted, are passed on as the zip password header
                            source.m(8192);
                            InputStream inputStream = source.u();
                            byte[] byteArray = new byte[10];
                            inputStream.read(byteArray);
                            for (int i = 0; i < 10; i++) {
                                // Each byte is inverted. For example, 0x41 becomes 0xBE.
                                byteArray[i] = (byte) (byteArray[i] ^ 0xFF);
                            }
                            // Decoded with the platform default charset.
                            String password = new String(byteArray);

                            u0_2 responseBuilder = response.j();
                            responseBuilder.f.a("zip_password", password);
                            v0_2 response2 = responseBuilder.a();
                            return response2;
                        } else {
                            if (TextUtils.equals("text", contentType.b)) {
                                // Buffers the whole body in memory before decrypting.
                                source.m(Long.MAX_VALUE);
                                byte[] allByte = source.g();
                                byte[] decyByte = TestSecConverter.decrypt(allByte);

                                // The body is rebuilt even in this branch, because the source has
                                // already been read. An empty or null result keeps the received
                                // bytes.
                                if (decyByte == null || decyByte.length == 0) {
                                    z0_2 body = z0_2.create(contentType, allByte);
                                    u0_2 responseBuilder = response.j();
                                    responseBuilder.g = body;
                                    response = responseBuilder.a();
                                } else {
                                    z0_2 body = z0_2.create(contentType, decyByte);
                                    u0_2 responseBuilder = response.j();
                                    responseBuilder.g = body;
                                    response = responseBuilder.a();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure falls back to the response as received
                }
            }
        }
        return response;
    }
}
