/*
 * Gathers a request's file task and batch items, starts one GET call per task on the client from
 * RequestConfig, and registers each call with the request manager under the tracker's tag so
 * cancel can stop them by tag. Each answer streams to the task's file in write, which posts a
 * ProgressMessage whenever the percent changes. finish then records the outcome on the tracker,
 * unregisters the call and posts a DownloadMessage.
 */
package com.cynelin.lib.framework.net.request;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.bean.DownloadMessage;
import com.cynelin.lib.framework.net.bean.ProgressMessage;
import com.cynelin.lib.framework.net.bean.TaskInfo;
import com.cynelin.lib.framework.net.handler.MessageHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the file task (or each task of a batch) of a request in the background: the
 * progress goes to the task's callback as it changes, then the end with the file written
 * ({@code null} when the download failed), all on the main thread under the tracker's tag.
 */
public class AsyncExecutor {

    private final RequestConfig config;

    public AsyncExecutor(RequestConfig config) {
        this.config = config;
    }

    public void enqueue(ApiRequest request) {
        List<TaskInfo> tasks = new ArrayList<>();
        // The single file task, when present, goes before the batch items.
        if (request.getFile() != null) {
            tasks.add(request.getFile());
        }
        tasks.addAll(request.getItems());
        for (TaskInfo task : tasks) {
            download(request.getTracker(), task);
        }
    }

    public void cancel(ApiRequest request) {
        BaseApplication.requestManager.cancel(request.getTracker().getTag());
    }

    private void download(final RequestBuilder tracker, final TaskInfo task) {
        // A null tag becomes the empty string so every call still registers and is posted under
        // one key.
        final String tag = tracker.getTag() == null ? "" : tracker.getTag();
        Call call = config.getClient().newCall(new Request.Builder().url(task.getUrl()).get().build());
        BaseApplication.requestManager.addCall(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(c, tag, task, tracker, e, false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                boolean ok = false;
                IOException error = null;
                try {
                    // A non-2xx status short-circuits, so nothing is written and ok stays false
                    // with no error, which downloaded turns into a server error.
                    ok = response.isSuccessful() && write(response.body(), task, tag);
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closing in finally frees the connection whether write returned or threw.
                    response.close();
                }
                finish(c, tag, task, tracker, error, ok);
            }
        });
    }

    private boolean write(ResponseBody body, TaskInfo task, String tag) throws IOException {
        long total = body.contentLength();
        long written = 0;
        // Minus two matches no real percent, so the first chunk is always reported, even the -1
        // sent when the length is unknown.
        int lastPercent = -2;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(task.getFilePath())) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // Example: a 200000-byte body after one 8192-byte chunk gives 8192 * 100 / 200000
                // = 4; with no length every chunk yields -1, so only the first is reported.
                int percent = total > 0 ? (int) (written * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(task, tag, percent, written, total, false);
                }
            }
        }
        // The closing step always says 100 and, when no length was given, uses the bytes written
        // as the total.
        progress(task, tag, 100, written, total > 0 ? total : written, true);
        return true;
    }

    private void progress(TaskInfo task, String tag, int percent, long written, long total, boolean done) {
        MessageHandler.getInstance().sendMessage(
                new ProgressMessage(task.getCallback(), tag, percent, written, total, done).build());
    }

    private void finish(Call call, String tag, TaskInfo task, RequestBuilder tracker, IOException e, boolean ok) {
        // The outcome is set on the tracker before the message is posted, so whoever handles the
        // message sees it.
        tracker.downloaded(ok, e);
        BaseApplication.requestManager.removeCall(tag, call);
        MessageHandler.getInstance().sendMessage(
                new DownloadMessage(task.getCallback(), tag, tracker.getFilePath(), tracker).build());
    }
}
