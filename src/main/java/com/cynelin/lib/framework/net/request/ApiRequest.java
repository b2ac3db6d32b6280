/*
 * Holds one configured HTTP call and passes itself to the executors that run it. Builder collects
 * the tracker, config, an optional file task or batch items, the client builder, timeout, parser
 * and error handler. build() picks the request type and may tag the tracker, and then the private
 * constructor copies the fields. The constructor also gives the tracker to the config and creates
 * the executors. The Request and OkHttpClient fields start null and are filled only through
 * setRequest and setClient.
 */
package com.cynelin.lib.framework.net.request;

import android.text.TextUtils;

import com.cynelin.lib.framework.net.bean.TaskInfo;
import com.cynelin.lib.framework.net.bean.TaskItem;
import com.cynelin.lib.framework.net.callback.Callback2;
import com.cynelin.lib.framework.net.callback.EmptyCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * API请求类
 */
public class ApiRequest {

    //请求配置
    private RequestBuilder tracker;
    //文件任务配置
    private TaskInfo file;
    //批量任务配置
    private List<TaskItem> items = new ArrayList<>();
    //客户端请求配置
    private OkHttpClient.Builder clientBuilder;
    //超时时间
    private int timeout;
    //自定义解析回调
    private Callback2 parser;
    //请求失败自定义操作
    private EmptyCallback errorHandler;
    //请求类型
    private int requestType;
    //请求地址
    private String url;
    //请求路径
    private String path;
    //原始请求对象
    private Request request;
    //客户端实例
    private OkHttpClient client;
    //同步请求执行器
    private SyncExecutor syncExecutor;
    //异步请求执行器
    private AsyncExecutor asyncExecutor;

    private ApiRequest(Builder builder) {
        this.tracker = builder.tracker;
        this.file = builder.file;
        // The builder's list reference is shared, not copied, so items added to that Builder after
        // build() also appear here.
        this.items = builder.items;
        this.clientBuilder = builder.clientBuilder;
        this.timeout = builder.timeout;
        this.parser = builder.parser;
        this.errorHandler = builder.errorHandler;
        this.requestType = builder.requestType;
        // The config must be set on the builder before build(), because url and path are read from
        // it here.
        this.url = builder.config.getUrl();
        this.path = builder.config.getPath();
        //创建执行器
        builder.config.setTracker(tracker);
        // The tracker is pushed into the config first, so each executor receives a config that
        // already carries it.
        syncExecutor = new SyncExecutor(builder.config);
        // The async executor is created only for batch (type 2) or file (type 3) requests, so for
        // a plain request asyncExecutor stays null.
        if (null != file || !items.isEmpty()) {
            asyncExecutor = new AsyncExecutor(builder.config);
        }
    }

    public RequestBuilder execute() {
        // Runs through the sync executor and hands back the RequestBuilder it returns.
        return syncExecutor.execute(this);
    }

    public void executeSync() {
        syncExecutor.executeSync(this);
    }

    public void enqueue() {
        // Uses asyncExecutor, which the constructor sets only when a file task or batch items were
        // given.
        asyncExecutor.enqueue(this);
    }

    public void cancel() {
        asyncExecutor.cancel(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 获取请求配置
     */
    RequestBuilder getTracker() {
        return tracker;
    }

    /**
     * 获取同步请求执行器
     */
    SyncExecutor getSyncExecutor() {
        return syncExecutor;
    }

    /**
     * 获取异步请求执行器
     */
    AsyncExecutor getAsyncExecutor() {
        return asyncExecutor;
    }

    /**
     * 获取请求类型
     */
    int getRequestType() {
        return requestType;
    }

    /**
     * 获取请求地址
     */
    String getUrl() {
        return url;
    }

    /**
     * 获取请求路径
     */
    String getPath() {
        return path;
    }

    /**
     * 获取文件任务配置
     */
    TaskInfo getFile() {
        return file;
    }

    /**
     * 获取批量任务配置
     */
    List<TaskItem> getItems() {
        return items;
    }

    /**
     * 获取客户端请求配置
     */
    OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    /**
     * 获取请求超时时间
     */
    int getTimeout() {
        return timeout;
    }

    /**
     * 获取自定义解析回调器
     */
    Callback2 getParser() {
        return parser;
    }

    /**
     * 获取请求失败自定义操作器
     */
    EmptyCallback getErrorHandler() {
        return errorHandler;
    }

    /**
     * 获取原始请求对象
     */
    Request getRequest() {
        return request;
    }

    /**
     * 设置原始请求对象
     */
    void setRequest(Request request) {
        this.request = request;
    }

    /**
     * 获取客户端实例
     */
    OkHttpClient getClient() {
        return client;
    }

    /**
     * 设置客户端实例
     */
    void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * 请求构建器
     */
    public static final class Builder {

        //请求配置
        private RequestBuilder tracker;
        //文件任务配置
        private TaskInfo file;
        //批量任务配置
        private List<TaskItem> items = new ArrayList<>();
        //客户端请求配置
        private OkHttpClient.Builder clientBuilder;
        //超时时间
        private int timeout;
        //自定义解析回调
        private Callback2 parser;
        //请求失败自定义操作
        private EmptyCallback errorHandler;
        //请求类型
        private int requestType;
        //请求客户端配置
        private RequestConfig config;

        public Builder() {
        }

        /**
         * Batch items take priority over a file task. For example, a builder given both a file and
         * two items yields type 2, tagged from the first item.
         */
        public ApiRequest build() {
            //请求类型：1 普通请求，2 批量任务，3 文件任务
            if (!items.isEmpty()) {
                requestType = 2;
                TaskItem item = items.get(0);
                if (!TextUtils.isEmpty(item.getTag())) {
                    // Only the first item's tag is used, and only when it is non-empty. A tracker
                    // must have been set whenever a tag is present.
                    this.tracker.setTag(item.getTag());
                }
            } else if (null != file) {
                requestType = 3;
                if (!TextUtils.isEmpty(file.getUrl())) {
                    // File tasks are tagged with their URL so the tracker can be matched to that
                    // transfer.
                    this.tracker.setTag(file.getUrl());
                }
            } else {
                // Plain requests leave the tracker's tag unchanged.
                requestType = 1;
            }
            return new ApiRequest(this);
        }

        public Builder setTracker(RequestBuilder tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setConfig(RequestConfig config) {
            this.config = config;
            return this;
        }

        public Builder setFile(TaskInfo file) {
            this.file = file;
            return this;
        }

        public Builder addItem(TaskItem item) {
            // Duplicates are kept, and order matters because build() reads element 0 for the tag.
            this.items.add(item);
            return this;
        }

        public Builder addItems(List<TaskItem> items) {
            // Elements are appended to the builder's own list, so a later change to the argument
            // list does not affect it.
            this.items.addAll(items);
            return this;
        }

        public Builder setClientBuilder(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
            return this;
        }

        public Builder setTimeout(int timeout) {
            // If this is never called, timeout stays at the int default of 0.
            this.timeout = timeout;
            return this;
        }

        public Builder setParser(Callback2 parser) {
            this.parser = parser;
            return this;
        }

        public Builder setErrorHandler(EmptyCallback errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

    }

}
