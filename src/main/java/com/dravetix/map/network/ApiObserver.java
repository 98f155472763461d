/*
 * Base RxJava observer for network calls. It keeps the Disposable from onSubscribe and can show a
 * progress dialog for the whole request. Each emitted item goes to the subclass's onSuccess.
 * Completion or error dismisses the dialog and disposes the subscription. On error,
 * getErrorMessage first turns the throwable into a user-facing message and shows it as a toast,
 * and then onFailure receives both the throwable and that message.
 */
package com.dravetix.map.network;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {
    private ProgressHelper loadingDialog;
    private Disposable disposable;
    private boolean showLoading;
    private Context context;

    public ApiObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    /**
     * Runs before any item is emitted, so the dialog stays up for the whole request; with
     * showLoading false no dialog is created, and dismissLoading then does nothing.
     */
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showLoading) {
            loadingDialog = new ProgressHelper();
            loadingDialog.show(context, true);
        }
    }

    public void onComplete() {
        dismissLoading();
        disposeSubscription();
    }

    public void onNext(T data) {
        onSuccess(data);
    }

    /**
     * onFailure runs while the dialog is still showing, and by then getErrorMessage has already
     * toasted the message.
     */
    public void onError(Throwable e) {
        onFailure(e, getErrorMessage(e));
        dismissLoading();
        disposeSubscription();
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e, String message);

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Connectivity is checked first, so with no network every error type gets the offline message
     * and the settings dialog. Otherwise the first matching type wins, and SocketTimeoutException
     * must come before IOException because it is a subclass of it.
     */
    public String getErrorMessage(Throwable e) {
        String errorMessage;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorMessage = "网络未连接";
            NetworkErrorHelper.getInstance().showNetworkErrorDialog(context);
        } else if (e instanceof SocketTimeoutException) {    //请求超时
            errorMessage = "连接超时，请重试";
        } else if (e instanceof HttpException) {
            errorMessage = "网络请求出错，请重试";
        } else if (e instanceof IOException) {
            errorMessage = "网络出错，请重试";
        } else if (e instanceof ParseException || e instanceof JSONException) {
            errorMessage = "数据解析错误";
        } else {
            errorMessage = "连接失败，请重试,";
        }
        ToastUtil.show(errorMessage);
        return errorMessage;
    }

}
