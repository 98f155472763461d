package com.dravetix.map.network;

import android.content.Context;

import com.dravetix.map.account.LoginDialog;
import com.dravetix.net.net.CommonInterceptor;
import com.dravetix.net.net.DataResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.v.a.a;

/**
 * Built once in the static block below, so every service shares one client and one Retrofit
 * instance.
 */
public class RetrofitClient {
    static Retrofit retrofit;
    static OkHttpClient okHttpClient;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.d(10, TimeUnit.SECONDS);
        httpClientBuilder.k(10, TimeUnit.SECONDS);
        httpClientBuilder.i().clear();
        httpClientBuilder.a(new CommonInterceptor());
        okHttpClient = httpClientBuilder.c();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.g(okHttpClient);
        retrofitBuilder.baseUrl("https://api.mapservice.example");
        retrofitBuilder.b(a.f());
        retrofitBuilder.a(retrofit2.adapter.rxjava2.g.a());
        retrofit = retrofitBuilder.e();
    }

    /**
     * Each call creates a new service proxy from the shared instance.
     */
    public static SearchApi getSearchApi() {
        return createService(SearchApi.class);
    }

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * On a successful response, onSuccess then onFinish run. On a server error, the message is
     * toasted (unless shouldShowError returns false), then onError and onFinish run. On a
     * transport failure, ApiObserver has already shown a toast.
     */
    public static <T> void request(final Context context, boolean showLoading, Observable requestObservable, final ResultCallback<DataResponse<T>> callback) {
        requestObservable.compose(ioToMainScheduler())
                .a(new ApiObserver<DataResponse<T>>(context, showLoading) {
                    @Override
                    public void onSuccess(DataResponse<T> response) {
                        if (response.success()) {
                            callback.onSuccess(response);
                        } else {
                            // When the login has expired, the method returns early, so neither
                            // onError nor onFinish is called for that response.
                            if (handleLoginExpired(context, response.getCode())) {
                                return;
                            }
                            if (callback.shouldShowError()) {
                                ToastUtil.show2(response.getMessage());
                            }
                            callback.onError(new ApiException(null, response.getCode(), response.getMessage()));
                        }
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Every transport failure reports code 404, whatever the real cause.
                        callback.onError(new ApiException(e, 404, message));
                        callback.onFinish();
                    }
                });
    }

    public static ObservableTransformer ioToMainScheduler() {
        return upstream -> upstream.E(io.reactivex.s.a.b())
                .G(io.reactivex.s.a.b())
                .x(io.reactivex.n.b.a.a());
    }

    /**
     * Code 900 is treated as an expired login. It toasts, opens the login dialog and returns true
     * so the caller skips its normal error handling.
     */
    private static boolean handleLoginExpired(Context context, int code) {
        if (code == 900) {
            ToastUtil.show2("登录信息过期，请重新登录！");
            new LoginDialog(context).show();
            return true;
        }
        return false;
    }
}
