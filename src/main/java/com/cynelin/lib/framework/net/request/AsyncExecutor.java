package com.cynelin.lib.framework.net.request;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.net.bean.DownloadMessage;
import com.cynelin.lib.framework.net.bean.ProgressMessage;
import com.cynelin.lib.framework.net.bean.TaskInfo;
import com.cynelin.lib.framework.net.constant.DownloadStatus;
import com.cynelin.lib.framework.net.handler.MessageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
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
        if (request.getFile() != null) {
            tasks.add(request.getFile());
        }
        tasks.addAll(request.getItems());
        OkHttpClient client = SyncExecutor.clientFor(request, config.getClient());
        request.setClient(client);
        for (TaskInfo task : tasks) {
            download(request, client, task);
        }
    }

    public void cancel(ApiRequest request) {
        BaseApplication.requestManager.cancel(request.getTracker().getTag());
    }

    private void download(ApiRequest request, OkHttpClient client, final TaskInfo task) {
        final RequestBuilder tracker = request.getTracker();
        final String tag = tracker.getTag() == null ? "" : tracker.getTag();
        String url = HttpUrl.parse(task.getUrl()) != null ? task.getUrl() : BaseApplication.baseUrl + task.getUrl();
        Request httpRequest = new Request.Builder().url(url).get().build();
        request.setRequest(httpRequest);
        Call call = client.newCall(httpRequest);
        BaseApplication.requestManager.addCall(tag, call);
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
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
                    ok = response.isSuccessful() && write(response.body(), task, tag);
                } catch (IOException e) {
                    error = e;
                } finally {
                    response.close();
                }
                finish(c, tag, task, tracker, error, ok);
            }
        });
    }

    private boolean write(ResponseBody body, TaskInfo task, String tag) throws IOException {
        if (body == null) {
            return false;
        }
        File file = new File(task.getFilePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        task.setTotalBytes(total);
        long written = 0;
        int lastPercent = -2;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                int percent = total > 0 ? (int) (written * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(task, tag, percent, written, total, false);
                }
            }
        }
        progress(task, tag, 100, written, total > 0 ? total : written, true);
        return true;
    }

    private void progress(TaskInfo task, String tag, int percent, long written, long total, boolean done) {
        MessageHandler.getInstance().sendMessage(
                new ProgressMessage(task.getCallback(), tag, percent, written, total, done).build());
    }

    private void finish(Call call, String tag, TaskInfo task, RequestBuilder tracker, IOException e, boolean ok) {
        if (call.isCanceled()) {
            new File(task.getFilePath()).delete();
            BaseApplication.requestManager.removeCall(tag, call);
            return;
        }
        task.setStatus(ok ? DownloadStatus.STATUS_COMPLETED : DownloadStatus.STATUS_INIT);
        if (e != null) {
            task.setErrorMessage(e.getMessage());
        }
        tracker.downloaded(ok, e);
        BaseApplication.requestManager.removeCall(tag, call);
        MessageHandler.getInstance().sendMessage(
                new DownloadMessage(task.getCallback(), tag, tracker.getFilePath(), tracker).build());
    }
}
