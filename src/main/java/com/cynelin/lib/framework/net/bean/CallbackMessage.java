/*
 * Carries one finished request to the main-thread handler: the callback to run, the request info
 * its outcome is read from, and the Call that is cancelled and unregistered afterwards.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.Callback2;
import com.cynelin.lib.framework.net.request.RequestBuilder;

import okhttp3.Call;

/**
 * 请求结果回调消息实体
 *
 */
public class CallbackMessage extends NetMessage {

    public Callback2 callback;

    public RequestBuilder info;

    public Call call;

    public CallbackMessage(int what, Callback2 callback, RequestBuilder info, String requestTag, Call call) {
        this.what = what;
        this.callback = callback;
        this.info = info;
        this.requestTag = requestTag;
        this.call = call;
    }
}
