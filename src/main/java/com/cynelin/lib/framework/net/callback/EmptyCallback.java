/*
 * Implements every CallbackAdapter event as a no-op, so a caller can subclass it and override only
 * the events it needs, for example just onDownloadComplete.
 */
package com.cynelin.lib.framework.net.callback;

import com.cynelin.lib.framework.net.request.RequestBuilder;

/**
 * 空的回调实现类，用于直接使用部分方法，不用写多余的代码
 *
 */
public class EmptyCallback extends CallbackAdapter{

    @Override
    public void onUploadProgress(int progress, long bytesWritten, long totalSize, boolean done) {
    }

    @Override
    public void onUploadComplete(String filePath, RequestBuilder info) {

    }

    @Override
    public void onDownloadProgress(int progress, long bytesWritten, long totalSize, boolean done) {

    }

    @Override
    public void onDownloadComplete(String filePath, RequestBuilder info) {

    }
}
