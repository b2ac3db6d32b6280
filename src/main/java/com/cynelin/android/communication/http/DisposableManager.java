/*
 * Keeps subscriptions in one shared, tagged container so that they can be disposed by tag. A tag
 * is the context's package name plus the simple name of the context's class. Callers add
 * TaggedDisposables and later dispose by context or by the raw tag string.
 */
package com.cynelin.android.communication.http;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public class DisposableManager {
    // 私有实例
    private static TaggedCompositeDisposable compositeDisposable;


    // 私有构造函数
    private DisposableManager() {

    }

    public static void add(Context context, Disposable disposable) {
        add(new TaggedDisposable(buildTag(context), disposable));
    }

    /**
     * For package "a.b" and a context of class LoginActivity, the tag is "a.b.LoginActivity".
     */
    public static String buildTag(Context context) {
        return context.getPackageName() + "." + context.getClass().getSimpleName();
    }

    public static void add(TaggedDisposable disposable) {
        getCompositeDisposable().add(disposable);
    }

    public static void dispose(Context context) {
        getCompositeDisposable().dispose(buildTag(context));
    }

    public static void dispose(String tag) {
        getCompositeDisposable().dispose(tag);
    }

    private static TaggedCompositeDisposable getCompositeDisposable() {
        // A disposed container is swapped for a new one, so adds after a full disposal still have
        // a live container.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new TaggedCompositeDisposable();
        }

        return compositeDisposable;
    }
}
