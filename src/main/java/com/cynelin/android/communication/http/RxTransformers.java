/*
 * Supplies RxJava transformers that move work to the IO scheduler and deliver results on the
 * Android main thread. The plain variants can show a toast on subscription when CallUtils reports
 * it is free and allowed to show one. The dialog variants also show a ProgressDialog when the
 * transformer is built and close it when the stream ends or is disposed, but only if the activity
 * is still alive.
 */
package com.cynelin.android.communication.http;

import android.app.Activity;

import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class RxTransformers {
    /**
     * 订阅时按条件显示提示
     */
    public static <T> ObservableTransformer<T, T> loading() {
        return RxTransformers.transformer(true);
    }

    /**
     * 订阅时不显示提示
     */
    public static <T> ObservableTransformer<T, T> silent() {
        return RxTransformers.transformer(false);
    }

    /**
     * 显示加载对话框，订阅时不显示提示
     */
    public static <T> ObservableTransformer<T, T> withDialog(Activity activity, String message) {
        return dialogTransformer(activity, message, false);
    }

    /**
     * 显示加载对话框，订阅时按条件显示提示
     */
    public static <T> ObservableTransformer<T, T> withDialogAndToast(Activity activity, String message) {
        return dialogTransformer(activity, message, true);
    }

    /**
     * The flag is captured by the lambda, so each transformer applies the same choice to every
     * observable it wraps.
     */
    private static <T> ObservableTransformer<T, T> transformer(boolean showLoading) {

        return observable -> applyScheduling(showLoading, observable);
    }

    private static ObservableSource applyScheduling(boolean showLoading, Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(c -> {
                    // The toast appears only when all three checks pass: the caller asked for it,
                    // CallUtils is not busy, and CallUtils allows showing.
                    if (showLoading && !CallUtils.getInstance().isBusy() && CallUtils.canShow()) {
                        ToastUtils.show("", false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> ObservableTransformer<T, T> dialogTransformer(Activity activity, String message, boolean showToast) {
        // The activity is held weakly, so the pending stream does not keep a destroyed activity in
        // memory.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        ProgressDialog dialog = new ProgressDialog(reference.get(),
                message,
                true,
                true);
        // The dialog is shown when the transformer is built, before any subscription; reusing one
        // transformer on several observables shares this single dialog.
        dialog.show();
        return observable -> applyWithDialog(showToast, reference, dialog, observable);
    }

    private static ObservableSource applyWithDialog(boolean showToast,
                                      WeakReference<Activity> reference,
                                      ProgressDialog dialog,
                                      Observable observable) {
        // subscribeOn comes first, so the upstream work and the doOnSubscribe check run on the IO
        // scheduler.
        return observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(c -> {
                    if (showToast && !CallUtils.getInstance().isBusy() && CallUtils.canShow()) {
                        ToastUtils.show("", false);
                    }
                })
                .doFinally(() -> {
                    // 页面未销毁时才关闭对话框
                    Activity activity = reference.get();
                    // Dismissing is skipped if the activity was collected or is finishing, so a
                    // closing activity is not touched.
                    if (activity != null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
