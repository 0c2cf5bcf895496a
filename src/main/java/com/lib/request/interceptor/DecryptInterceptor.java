/*
 * Rewrites successful responses after the network call. URLs ending in .arar get a zip_password
 * header built from the body's first ten bytes, and bodies whose media type is text are read whole
 * and replaced by the output of TestSecConverter.decrypt. Failed responses, bodies without a
 * content type and other media types pass through unchanged.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class DecryptInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null ) {
                byte[] allByte = null;
                try {
                    BufferedSource source = responseBody.source();
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        URL url;
                        try {
                            url = new URL(request.url().toString());
                        } catch (MalformedURLException e1) {
                            // This RuntimeException is thrown inside the outer try, so the catch
                            // below takes it; allByte is still null there, and the response goes
                            // out as received.
                            throw new RuntimeException(e1);
                        }
                        if (url.toString().endsWith(".arar")) {
                            // The first ten bytes, bit-inverted, are passed on as the zip password header
                            source.request(8192);
                            InputStream inputStream = source.inputStream();
                            byte[] byteArray = new byte[10];
                            inputStream.read(byteArray);
                            for (int i = 0; i < 10; i++) {
                                byteArray[i] = (byte) (byteArray[i] ^ 0xFF);
                            }
                            // The String uses the platform default charset. OkHttp's addHeader
                            // rejects characters outside printable ASCII and tab with
                            // IllegalArgumentException, which the outer catch turns into returning
                            // the plain response without the header.
                            String password = new String(byteArray);

                            Response.Builder responseBuilder = response.newBuilder();
                            responseBuilder.addHeader("zip_password", password);
                            return responseBuilder.build();
                        } else {
                            // Only the primary type is compared, so text/plain and text/html
                            // qualify while application/json does not.
                            if (TextUtils.equals("text", contentType.type())) {
                                // Long.MAX_VALUE buffers the whole body, and readByteArray drains
                                // it. The old body can no longer be read, so every path after this
                                // point must attach a new body.
                                source.request(Long.MAX_VALUE);
                                allByte = source.readByteArray();
                                byte[] decyByte = TestSecConverter.decrypt(allByte);

                                // A null or empty result from decrypt leaves the raw bytes as the
                                // body, rewrapped with the same media type.
                                if (decyByte == null || decyByte.length == 0) {
                                    ResponseBody body = ResponseBody.create(allByte, contentType);
                                    response = response.newBuilder().body(body).build();
                                } else {
                                    ResponseBody body = ResponseBody.create(decyByte, contentType);
                                    response = response.newBuilder().body(body).build();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure falls back to the response as received, keeping bytes already read
                    if (allByte != null) {
                        response = response.newBuilder().body(ResponseBody.create(allByte, responseBody.contentType())).build();
                    }
                }
            }
        }
        return response;
    }
}
