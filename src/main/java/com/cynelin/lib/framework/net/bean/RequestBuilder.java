/*
 * Holds the settings of one upload or download request: tag, URL, callback, and either a byte
 * array or a File with its name and media type. Each setter stores one value and returns the same
 * object so calls chain, and each getter reads its value back unchanged. Nothing is checked or
 * defaulted, so any field not set stays null.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.EmptyCallback;

import java.io.File;

/**
 * 构建请求信息实体，用于构建请求相关信息
 *
 */

public class RequestBuilder {

    /**
     * 请求标识
     */
    private String tag;

    /**
     * 上传文件名称
     */
    private String name;

    /**
     * 上传内容
     */
    private byte[] content;

    /**
     * 上传文件
     */
    private File file;

    /**
     * 上传文件媒体类型
     */
    private String mediaType;

    /**
     * 请求URL
     */
    private String url;

    /**
     * 回调函数
     */
    private EmptyCallback callback;

    /**
     * Returning this allows chains such as new RequestBuilder().url(u).name(n).callback(c).
     */
    public RequestBuilder url(String url) {
        this.url = url;

        return this;
    }

    public RequestBuilder callback(EmptyCallback callback) {
        this.callback = callback;

        return this;
    }

    public RequestBuilder content(byte[] content) {

        this.content = content;

        return this;
    }

    public RequestBuilder file(File file) {

        this.file = file;

        return this;
    }

    public RequestBuilder mediaType(String mediaType) {

        this.mediaType = mediaType;

        return this;
    }


    public RequestBuilder name(String name) {

        this.name = name;

        return this;
    }


    public RequestBuilder tag(String tag) {

        this.tag = tag;

        return this;
    }

    public RequestBuilder() {
    }

    /**
     * @param name     文件名
     * @param url      请求URL
     * @param callback 回调函数
     */
    public RequestBuilder(String name, String url, EmptyCallback callback) {
        this.name = name;

        this.url = url;

        this.callback = callback;
    }

    /**
     * Same as the three-argument constructor but also sets the tag; content, file and media type
     * stay null until their setters are called.
     */
    public RequestBuilder(String tag, String name, String url, EmptyCallback callback) {

        this.tag = tag;

        this.name = name;

        this.url = url;

        this.callback = callback;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }

    public EmptyCallback getCallback() {
        return callback;
    }
}
