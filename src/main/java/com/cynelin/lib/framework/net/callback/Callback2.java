package com.cynelin.lib.framework.net.callback;

/**
 *  响应回调接口（请求相应数据后的回调）
 *  无具体的实现方法，仅用作消息传递
 *
 */
public interface Callback2 {
}
