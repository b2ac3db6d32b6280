/*
 * Carries a finished download to MessageHandler: the task's callback, the request tag, the file
 * path and the request with its outcome.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.handler.MessageHandler;
import com.cynelin.lib.framework.net.request.RequestBuilder;

/**
 * End of a download.
 */
public class DownloadMessage extends NetMessage {

    public EmptyCallback progressCallback;

    public String filePath;

    public RequestBuilder info;

    public DownloadMessage(EmptyCallback progressCallback, String requestTag, String filePath, RequestBuilder info) {
        // The what code marks this message as a download for MessageHandler.
        this.what = MessageHandler.MSG_DOWNLOAD;
        this.progressCallback = progressCallback;
        this.requestTag = requestTag;
        this.filePath = filePath;
        this.info = info;
    }
}
