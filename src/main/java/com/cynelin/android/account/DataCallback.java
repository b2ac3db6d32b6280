/*
 * Receives presenter results, each tagged with the requestCode its caller passed in.
 */
package com.cynelin.android.account;

public interface DataCallback {

    void onSuccess(Object data, int code);

    void onLoadMore(Object data, int code);

    void onFailure(int err, int code);
}
