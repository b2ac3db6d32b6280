/*
 * Carries one progress step of a transfer to MessageHandler: the callback, the request tag, bytes
 * so far, total length, percent and whether it is the last step.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.handler.MessageHandler;

/**
 * Progress of a file transfer.
 */
public class ProgressMessage extends NetMessage {

    public EmptyCallback progressCallback;

    /** 0-100, or -1 while the length is unknown. */
    public int percent;

    public long bytesWritten;

    public long contentLength;

    /**
     * Set on the closing step of a transfer, which AsyncExecutor sends with percent 100.
     */
    public boolean done;

    public ProgressMessage(EmptyCallback progressCallback, String requestTag, int percent,
                           long bytesWritten, long contentLength, boolean done) {
        this.what = MessageHandler.MSG_PROGRESS;
        this.progressCallback = progressCallback;
        this.requestTag = requestTag;
        this.percent = percent;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.done = done;
    }
}
