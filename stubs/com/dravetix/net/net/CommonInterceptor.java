// Replacement of the maker's library (not served): adds the common request headers (the
// logged-in user and the JSON content type).
package com.dravetix.net.net;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Content-Type", "application/json");
        String userName = CacheUtils.getUserPassword().getUserName();
        if (userName != null && !userName.isEmpty()) {
            // Headers must be ASCII, so a Chinese name is sent URL-encoded.
            builder.header("user", URLEncoder.encode(userName, "UTF-8"));
        }
        return chain.proceed(builder.build());
    }
}
