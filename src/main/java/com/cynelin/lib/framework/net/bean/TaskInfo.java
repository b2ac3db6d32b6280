/*
 * Describes one file download: where it comes from, where it is written, its callback, and details
 * filled in as it runs, such as status, size, checksum, MIME type and error text. Status starts as
 * DownloadStatus.STATUS_INIT and changes only through setStatus; the other fields are plain
 * getters and setters with no checks.
 */
package com.cynelin.lib.framework.net.bean;

import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.constant.DownloadStatus;

/**
 * 文件下载 进度信息
 *
 */

public class TaskInfo {

    /**
     * 请求标识
     */
    private String tag;

    /**
     * 进度回调函数
     */
    private EmptyCallback callback;

    /**
     * 请求URL
     */
    private String url;

    /**
     * 文件地址
     */
    private String filePath;

    /**
     * 下载状态
     */
    private String status = DownloadStatus.STATUS_INIT;

    /**
     * 文件总大小
     */
    private long totalBytes;

    /**
     * Hash 校验值
     */
    private String checksum;

    /**
     * 文件MIME类型
     */
    private String mimeType;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 回调函数
     */
    public EmptyCallback getCallback() {
        return callback;
    }

    public void setCallback(EmptyCallback callback) {
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取下载文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is accepted; the DownloadStatus constants are the values defined for it, but none
     * is enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * totalBytes reads 0 until this is called, since a long field defaults to zero.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves tag, checksum, MIME type and error text null, totalBytes at 0 and status at INIT.
     */
    public TaskInfo(String url, String filePath, EmptyCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * Same as the three-argument constructor plus the tag.
     */
    public TaskInfo(String url, String tag, String filePath, EmptyCallback callback) {
        this.url = url;
        this.tag = tag;
        this.filePath = filePath;
        this.callback = callback;
    }
}
