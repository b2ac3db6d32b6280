/*
 * Builds a POST for a request from its tracker and the shared config, and runs it one of two ways.
 * execute blocks the caller and fills the tracker with the response or the failure. executeSync
 * registers the call with the application's RequestManager under the tracker's tag and enqueues
 * it. Once an answer or failure has been stored in the tracker, deliver routes it to the
 * main-thread handler, or only unregisters the call.
 */
package com.cynelin.lib.framework.net.request;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.bean.CallbackMessage;
import com.cynelin.lib.framework.net.bean.UploadMessage;
import com.cynelin.lib.framework.net.constant.ContentType;
import com.cynelin.lib.framework.net.handler.MessageHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a plain request (POST): {@link #execute} waits for the answer on the calling thread,
 * {@link #executeSync} sends it in the background and hands the answer to the main thread
 * ({@link MessageHandler}): to the request's parser as a {@code ResponseCallback}, else to the
 * tracker's callback as an upload end.
 */
public class SyncExecutor {

    private final RequestConfig config;

    public SyncExecutor(RequestConfig config) {
        this.config = config;
    }

    /**
     * The call is never registered with the RequestManager, so cancel(tag) cannot stop it. The
     * tracker returned is the one the request holds, filled by readResponse or fail.
     */
    public RequestBuilder execute(ApiRequest request) {
        RequestBuilder tracker = request.getTracker();
        Call call = newCall(request);
        try {
            tracker.readResponse(call.execute());
        } catch (IOException e) {
            tracker.fail(e);
        }
        return tracker;
    }

    public void executeSync(final ApiRequest request) {
        final RequestBuilder tracker = request.getTracker();
        // A null tag becomes "", which is also what RequestManager.tagOf(null) gives, so
        // cancel(null) finds these calls.
        final String tag = tracker.getTag() == null ? "" : tracker.getTag();
        final Call call = newCall(request);
        // Registered before enqueue, so a cancel issued while the call is still running already
        // finds and cancels it.
        BaseApplication.requestManager.addCall(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Failure and response both end in deliver, so each enqueued call takes exactly
                // one delivery path.
                tracker.fail(e);
                deliver(request, tag, c);
            }

            @Override
            public void onResponse(Call c, Response response) {
                tracker.readResponse(response);
                deliver(request, tag, c);
            }
        });
    }

    private void deliver(ApiRequest request, String tag, Call call) {
        RequestBuilder tracker = request.getTracker();
        // A call cancelled through the manager is only unregistered; no message is sent and the
        // answer is dropped.
        if (call.isCanceled()) {
            BaseApplication.requestManager.removeCall(tag, call);
        } else if (request.getParser() != null) {
            // Unlike the other branches, this one does not remove the call here; the tag and call
            // travel inside the callback message.
            MessageHandler.getInstance().sendMessage(
                    new CallbackMessage(MessageHandler.MSG_CALLBACK, request.getParser(), tracker, tag, call).build());
        } else if (tracker.getCallback() != null) {
            // Without a parser, a tracker callback gets the result as an upload end, with the
            // tracker's file path.
            BaseApplication.requestManager.removeCall(tag, call);
            MessageHandler.getInstance().sendMessage(
                    new UploadMessage(tracker.getCallback(), tag, tracker.getFilePath(), tracker).build());
        } else {
            BaseApplication.requestManager.removeCall(tag, call);
        }
    }

    private Call newCall(ApiRequest request) {
        RequestBuilder tracker = request.getTracker();
        RequestBody body;
        // Type 1 posts the tracker body as UTF-8 JSON, with a null body sent as empty; every other
        // type posts the params as a form.
        if (tracker.getType() == 1) {
            body = RequestBody.create(MediaType.parse(ContentType.CONTENT_TYPE_JSON + "; charset=utf-8"),
                    tracker.getBody() == null ? "" : tracker.getBody());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (tracker.getParams() != null) {
                for (Map.Entry<String, String> e : tracker.getParams().entrySet()) {
                    // Entries with a null key or value are left out of the form instead of being
                    // passed to the builder.
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            body = form.build();
        }
        // Always a POST to the config's full URL; the request's own path is not used here.
        return config.getClient().newCall(new Request.Builder().url(config.getUrl()).post(body).build());
    }
}
