/*
 * Runs network callbacks on the main thread: handleMessage picks a branch by the what code, 1 to
 * 4, and casts obj to the matching NetMessage subclass. Each branch checks the message's request
 * tag with the shared request manager and skips the callback when that tag was canceled. The
 * result branch calls onSuccess or onFailure, may close the response, then cancels and unregisters
 * the Call; the upload and download branches remove the tag after calling back.
 */
package com.cynelin.lib.framework.net.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.callback.Callback2;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.bean.CallbackMessage;
import com.cynelin.lib.framework.net.bean.DownloadMessage;
import com.cynelin.lib.framework.net.bean.ProgressMessage;
import com.cynelin.lib.framework.net.bean.UploadMessage;
import com.cynelin.lib.framework.net.request.RequestBuilder;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主线程 Handler，用于分发网络请求的回调消息
 *
 */
public class MessageHandler extends Handler{

    /**
     * Each what code must match the what set on the message, for example MSG_CALLBACK for a
     * CallbackMessage, or the cast in its branch fails.
     */
    public final static int MSG_CALLBACK = 0x01;
    public final static int MSG_PROGRESS = 0x02;
    public final static int MSG_UPLOAD = 0x03;
    public final static int MSG_DOWNLOAD = 0x04;

    /**
     * 单例对象
     */
    private static MessageHandler instance;

    /**
     * Double-checked locking creates the single instance on first use; later calls return it
     * without locking.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            synchronized (MessageHandler.class) {
                if (instance == null) {
                    instance = new MessageHandler();
                }
            }
        }

        return instance;
    }

    private MessageHandler() {
        // Binding to the main looper makes every callback run on the UI thread, whatever thread
        // sent the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {

        int what = msg.what;

        // tag starts empty and each branch fills it in, so the catch block removes whichever tag
        // was reached before an exception.
        String tag = "";

        try {

            switch (what) {

                case MSG_CALLBACK:
                    /* callback 可能为空值
                     * 当请求标记已被取消时，不再执行回调
                     */
                    CallbackMessage callbackMessage = (CallbackMessage) msg.obj;

                    if (callbackMessage.callback != null) {

                        tag = callbackMessage.requestTag;

                        // A canceled tag skips the callback but not the Call cleanup below, which
                        // still runs.
                        if (!BaseApplication.requestManager.isCanceled(callbackMessage.requestTag)) {

                            Callback2 callback = callbackMessage.callback;

                            RequestBuilder info = callbackMessage.info;

                            // The outcome flag on info picks which ResponseCallback method runs;
                            // the cast requires the callback to implement ResponseCallback.
                            if (info.isSuccess()) {
                                ((ResponseCallback) callback).onSuccess(info);
                            } else {
                                ((ResponseCallback) callback).onFailure(info);
                            }

                            // 关闭返回结果
                            if (info.shouldCloseResponse()) {
                                Response response = info.getRawResponse();
                                if (response != null) {
                                    response.close();
                                }
                            }
                        }
                    }

                    // 取消并移除该请求对应的 Call
                    Call call = callbackMessage.call;

                    // This cleanup runs even when the callback was null or its tag canceled.
                    if (call != null) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }

                        BaseApplication.requestManager.removeCall(tag, call);
                    }
                    break;

                case MSG_PROGRESS:

                    ProgressMessage progressMessage = (ProgressMessage) msg.obj;

                    if (progressMessage.progressCallback != null) {

                        tag = progressMessage.requestTag;

                        // Cancel 的请求不做处理
                        if (BaseApplication.requestManager.isCanceled(progressMessage.requestTag)) {
                            break;
                        }

                        progressMessage.progressCallback.onDownloadProgress(
                                progressMessage.percent,
                                progressMessage.bytesWritten,
                                progressMessage.contentLength,
                                progressMessage.done
                        );
                    }

                    break;

                case MSG_UPLOAD:

                    UploadMessage uploadMessage = (UploadMessage) msg.obj;

                    if (uploadMessage.progressCallback != null) {

                        tag = uploadMessage.requestTag;

                        if (BaseApplication.requestManager.isCanceled(tag)) {
                            break;
                        }

                        uploadMessage.progressCallback.onUploadComplete(
                                uploadMessage.filePath,
                                uploadMessage.info
                        );

                        // The tag is removed only after the completion callback has run; a
                        // canceled tag is left in place by the break above.
                        BaseApplication.requestManager.removeTag(tag);
                    }

                    break;

                case MSG_DOWNLOAD:

                    DownloadMessage downloadMessage = (DownloadMessage) msg.obj;

                    if (downloadMessage != null) {

                        tag = downloadMessage.requestTag;

                        if (BaseApplication.requestManager.isCanceled(tag)) {
                            break;
                        }

                        downloadMessage.progressCallback.onDownloadComplete(
                                downloadMessage.filePath,
                                downloadMessage.info
                        );

                        BaseApplication.requestManager.removeTag(tag);

                    }

                    break;
                default:
                    super.handleMessage(msg);
            }

        } catch (Exception e) {
            // Any exception from a cast or callback is caught here rather than thrown on the main
            // thread, and the tag reached so far is removed.
            BaseApplication.requestManager.removeTag(tag);
        }
    }
}
