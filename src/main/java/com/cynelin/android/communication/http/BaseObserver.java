/*
 * Base RxJava observer for API calls that unwraps each ApiResponse and routes it by status code.
 * onSubscribe registers the subscription with DisposableManager under a tag built from the
 * context. onNext casts each item to ApiResponse and sends 200 results to onSuccess. Code 700
 * opens the login screen. Other codes are wrapped in an APIException and go through onError and
 * notifyError. Subclasses implement onSuccess and may override onFailure, which receives the
 * message and code.
 */
package com.cynelin.android.communication.http;

import android.content.Context;
import android.content.Intent;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.ResponseInfo;
import com.cynelin.android.exception.APIException;
import com.cynelin.android.exception.ZhuQueException;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer {

    private static final String TAG = "BaseObserver";
    private Disposable disposable;
    private Context context;

    protected BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The raw disposable is kept on the observer as well as in the shared manager.
        disposable = d;
        // The tag depends on the context's class, so DisposableManager.dispose(context) can later
        // find the subscriptions made for that screen.
        DisposableManager.add(new TaggedDisposable(DisposableManager.buildTag(context), d));
    }

    @Override
    public void onNext(Object o) {
        // The observer is declared on the raw Observer type, so this cast is unchecked; any item
        // that is not an ApiResponse throws a ClassCastException here.
        handleResponse((ApiResponse<T>) o);
    }

    public void handleResponse(ApiResponse<T> response){
        if (response.isSuccess()) { // 成功
            onSuccess(response.getData());
        } else {
            handleApiError(response.getMessage(), response.getCode(), response.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        // ZhuQueException errors are passed over here; every other throwable reaches onFailure
        // with an empty message and code -1, and then onComplete runs.
        if (!(e instanceof ZhuQueException)) {//不是ZhuQueException
            notifyError(e, "", -1, null);
            onComplete();
        }
    }

    public void handleError(Throwable e, String errorMessage, int code) {
        onFailure(errorMessage, code);
    }

    public void onFailure(String errorMessage, int code) {

    }

    public void notifyError(Throwable e, String errorMessage, int code, T data) {
        handleError(e, errorMessage, code);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T data);

    // 700 表示会话失效，跳转登录页
    private void handleApiError(String msg, int code, T data) {
        // Code 700 marks an expired session: a toast is shown, the login activity starts in a new
        // task, and the main activity is finished if one is recorded.
        if (code == 700) {
            ToastUtils.show("", false);
            LogUtils.error("NO_SESSION");
            MyApp.getInstance().startActivity(new Intent(MyApp.app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
        } else {
            // Any other non-200 code is copied into a ResponseInfo, so the APIException carries
            // the server's message and status.
            ResponseInfo info = new ResponseInfo();
            info.setMessage(msg);
            info.setStatus(code);
            fail(new APIException(info, data), msg, code, data);
        }
    }

    private void fail(Throwable e, String msg, int code, T data) {
        // onError runs first with the APIException, and then notifyError passes the server's
        // message and code on to onFailure.
        onError(e);
        notifyError(e, msg, code, data);
    }

}
