package com.cynelin.lib.framework.net.callback;

import com.cynelin.lib.framework.net.request.RequestBuilder;

import java.io.IOException;

/**
 *  响应回调接口（请求相应数据后的回调）
 *
 */
public interface ResponseCallback extends Callback2 {

    /**
     * 请求成功回调
     * @param info RequestBuilder 请求信息实体
     */
    void onSuccess(RequestBuilder info) throws IOException;

    /**
     * 请求失败回调
     * @param info RequestBuilder 请求信息实体
     */
    void onFailure(RequestBuilder info) throws IOException;

}
