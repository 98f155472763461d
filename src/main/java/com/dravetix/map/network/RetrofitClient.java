/*
 * Holds one OkHttp client and one Retrofit instance, both built once in a static initializer, and
 * hands out service proxies from them. request subscribes on the IO scheduler and delivers results
 * on the main thread through an ApiObserver. A successful response goes to onSuccess, while an
 * unsuccessful response or a transport error goes to onError, and onFinish follows either one. The
 * exception is a login-expired code, which opens a login dialog and skips both.
 */
package com.dravetix.map.network;

import android.content.Context;

import com.dravetix.map.account.LoginDialog;
import com.dravetix.net.net.CommonInterceptor;
import com.dravetix.net.net.DataResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    static Retrofit retrofit;
    static OkHttpClient okHttpClient;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.interceptors().clear();
        httpClientBuilder.addInterceptor(new CommonInterceptor());
        okHttpClient = httpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient);
        // The backend host comes from the system property map.api.host.
        retrofitBuilder.baseUrl(System.getProperty("map.api.host", "https://api.mapservice.example"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static SearchApi getSearchApi() {
        return createService(SearchApi.class);
    }

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The observable is raw, so the compiler does not check that it emits DataResponse<T>.
     */
    public static <T> void request(final Context context, boolean showLoading, Observable requestObservable, final ResultCallback<DataResponse<T>> callback) {
        requestObservable.compose(ioToMainScheduler())
                .subscribe(new ApiObserver<DataResponse<T>>(context, showLoading) {
                    @Override
                    public void onSuccess(DataResponse<T> response) {
                        if (response.success()) {
                            callback.onSuccess(response);
                        } else {
                            // Code 900 returns early, so neither onError nor onFinish runs for it.
                            if (handleLoginExpired(context, response.getCode())) {
                                return;
                            }
                            if (callback.shouldShowError()) {
                                ToastUtil.show(response.getMessage());
                            }
                            // Built with the server's code and message and a null cause.
                            callback.onError(new ApiException(null, response.getCode(), response.getMessage()));
                        }
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Every transport or parsing failure is reported as code 404 with the
                        // message from getErrorMessage, which has already been toasted whatever
                        // shouldShowError returns.
                        callback.onError(new ApiException(e, 404, message));
                        callback.onFinish();
                    }
                });
    }

    /**
     * Subscription and disposal run on the IO pool and results arrive on the Android main thread,
     * so callbacks may touch views.
     */
    public static ObservableTransformer ioToMainScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static boolean handleLoginExpired(Context context, int code) {
        if (code == 900) {
            ToastUtil.show("登录信息过期，请重新登录！");
            new LoginDialog(context).show();
            return true;
        }
        return false;
    }
}
