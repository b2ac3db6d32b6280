/*
 * Holds per-request options: whether to show a dialog or an error toast, the loading and error
 * texts, a timeout and a retry count. Setters store values as given, with no checks.
 */
package com.cynelin.android.communication.http;

public class RequestConfig {
    // 请求控制参数
    private boolean showDialog = true;        // 默认显示对话框
    /**
     * Error toasts stay off unless a caller turns them on.
     */
    private boolean showErrorToast = false;    // 默认不显示错误Toast
    /**
     * Starts empty; the text the dialog shows unless a caller sets one.
     */
    private String loadingMessage = "";        // 对话框显示的消息
    /**
     * Starts empty until a caller supplies a custom error text.
     */
    private String errorMessage = "";          // 自定义错误消息

    // 其他配置
    private int timeoutSeconds = 0;           // 超时时间
    /**
     * Not initialised, so it starts at the int default of 0, the same as the timeout.
     */
    private int retryCount;                  // 重试次数

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
