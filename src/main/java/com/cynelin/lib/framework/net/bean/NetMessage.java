/*
 * Base for messages sent to the main-thread handler, where build wraps the object in an Android
 * Message whose what picks the handler branch.
 */
package com.cynelin.lib.framework.net.bean;

import android.os.Message;

import java.io.Serializable;

/**
 * 网络消息
 *
 */

public class NetMessage implements Serializable{

    /**
     * 请求Tag，用以控制事件分发，判断该消息是否该被处理
     */
    public String requestTag;

    /**
     * 消息标识
     */
    public int what;


    /**
     * 构造出 Message 实体
     * @return Handler Message
     */
    public Message build() {

        Message msg = new Message();

        msg.what = this.what;

        // Storing the object itself lets the handler cast obj back to the concrete subclass.
        msg.obj = this;

        return msg;
    }

}
