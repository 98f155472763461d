package com.dravetix.map.common;

import com.dravetix.map.event.StreetMessageEvent;
import com.dravetix.net.net.AppExecutors;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL off the main thread and posts the given event with the outcome on EventBus.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final OkHttpClient client = new OkHttpClient();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * success is true only for an HTTP 2xx answer, with its body in result.
     */
    public void request(String url, StreetMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                event.success = response.isSuccessful();
                event.result = response.body().string();
            } catch (IOException e) {
                event.success = false;
                event.result = e.getMessage();
            }
            EventBus.getDefault().post(event);
        });
    }
}
