/*
 * Callback for RetrofitClient.request; only onSuccess must be implemented, and shouldShowError
 * defaults to true.
 */
package com.dravetix.map.network;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T t);

    public void onError(ApiException e) {

    }

    public void onFinish() {

    }

    public boolean shouldShowError() {
        return true;
    }
}
