/*
 * Declares the four events of a transfer, progress and completion for both upload and download; a
 * subclass must implement all four, and EmptyCallback gives no-op versions.
 */
package com.cynelin.lib.framework.net.callback;

import com.cynelin.lib.framework.net.request.RequestBuilder;

/**
 * 回调监听器抽象类
 *
 */
public abstract class CallbackAdapter {

    public abstract void onUploadProgress(int progress, long bytesWritten, long totalSize, boolean done);

    public abstract void onUploadComplete(String filePath, RequestBuilder info);

    public abstract void onDownloadProgress(int progress, long bytesWritten, long totalSize, boolean done);

    public abstract void onDownloadComplete(String filePath, RequestBuilder info);
}
