/*
 * Sets up app-wide networking when the app starts. onCreate stores the instance, picks the base
 * URL and builds one OkHttp client inside Helper that adds an Authorization header to each
 * request. Helper turns paths into full URLs, wraps callbacks so a loading dialog closes when the
 * answer arrives, and hands the work to ApiRequest. Loading dialogs it creates are also kept in a
 * static list that dismissLoading empties. The static fields are set only in onCreate, so they are
 * null before it runs.
 */
package com.cynelin.lib.framework;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.cynelin.lib.framework.net.bean.TaskInfo;
import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.ApiRequest;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.net.request.RequestConfig;
import com.cynelin.lib.framework.net.request.RequestManager;
import com.cynelin.lib.framework.view.CommonDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The application: holds the base URL of the server, the request and dialog helper and the
 * calls in flight.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    /** The server's address, ending with "/"; request paths are relative to it. */
    public static String baseUrl;

    public static Helper helper;

    public static RequestManager requestManager;

    /**
     * Every dialog made by createDialog(context, layoutId), including those made by sendRequest;
     * kept until dismissLoading clears the list.
     */
    private static final List<CommonDialog> loadingDialogs = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The "cynelin.baseUrl" system property wins when it is set; otherwise the base_url string
        // resource is used.
        baseUrl = System.getProperty("cynelin.baseUrl", getString(R.string.base_url));
        requestManager = new RequestManager();
        // The interceptor calls getToken for each request as it passes, so the value current at
        // that moment is sent.
        helper = new Helper(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", getToken()).build()))
                .build());
    }

    /** The token the server knows the user by, sent with each request; "" when there is none. */
    public String getToken() {
        return "";
    }

    /** Closes the loading dialogs that are showing. */
    public void dismissLoading() {
        // Dismisses each dialog, then clears the list, so a second call does nothing.
        for (CommonDialog dialog : loadingDialogs) {
            dialog.dismiss();
        }
        loadingDialogs.clear();
    }

    /**
     * Builds and sends requests, and shows dialogs. Request types: 1 JSON body, 2 parameter map,
     * 3 next page of the same query. Answers come on the main thread.
     */
    public static class Helper {

        private final OkHttpClient client;

        public Helper(OkHttpClient client) {
            this.client = client;
        }

        private static String urlOf(String path) {
            // Absolute http or https URLs are used as given; anything else is appended to baseUrl,
            // so "user/info" becomes baseUrl + "user/info".
            return path.startsWith("http://") || path.startsWith("https://") ? path : baseUrl + path;
        }

        public RequestBuilder buildRequest(int type, String path, HashMap<String, String> params, Class<?> cls) {
            // The map and the JSON body exclude each other: one of them is always null.
            return new RequestBuilder(type, path, params, null, cls);
        }

        public RequestBuilder buildRequest(int type, String path, String jsonBody, Class<?> cls) {
            return new RequestBuilder(type, path, null, jsonBody, cls);
        }

        /** Posts the body; the end comes to the callback's {@code onUploadComplete}. */
        public RequestBuilder buildRequest(String path, String body, EmptyCallback callback) {
            // Type 1 with a raw body and no class to parse into.
            return new RequestBuilder(1, path, null, body, null).setCallback(callback);
        }

        /** Downloads into the app's download folder under fileName. */
        public RequestBuilder buildDownloadRequest(String url, String fileName, EmptyCallback callback) {
            // Saves into the app's external Downloads folder; it uses type 0, which is not one of
            // the three types listed above.
            File dir = instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            return new RequestBuilder(0, url, null, null, null).setCallback(callback)
                    .setFilePath(new File(dir, fileName).getAbsolutePath());
        }

        /**
         * Sends the request under the tag of context; showLoading shows a loading dialog on it
         * until the answer comes.
         */
        public void sendRequest(Context context, RequestBuilder request, final ResponseCallback callback, boolean showLoading) {
            ResponseCallback target = callback;
            // The dialog is shown only when there is a callback to close it from. The wrapper
            // dismisses it before passing on success or failure.
            if (showLoading && callback != null) {
                final CommonDialog loading = createDialog(context, R.layout.default_loading);
                target = new ResponseCallback() {
                    @Override
                    public void onSuccess(RequestBuilder info) throws IOException {
                        loading.dismiss();
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(RequestBuilder info) throws IOException {
                        loading.dismiss();
                        callback.onFailure(info);
                    }
                };
            }
            // Tags the request by its context through RequestManager.tagOf.
            request.setTag(RequestManager.tagOf(context));
            // The path is passed twice: once as the full URL and once as given.
            ApiRequest.builder().setTracker(request).setParser(target)
                    .setConfig(new RequestConfig(client, urlOf(request.getPath()), request.getPath()))
                    .build().executeSync();
        }

        /** Sends a request built with a callback ({@link #buildRequest(String, String, EmptyCallback)}). */
        public void sendRequest(RequestBuilder request, Object tag) {
            // Unlike the other sendRequest, this sets no parser and shows no loading dialog.
            request.setTag(RequestManager.tagOf(tag));
            ApiRequest.builder().setTracker(request)
                    .setConfig(new RequestConfig(client, urlOf(request.getPath()), request.getPath()))
                    .build().executeSync();
        }

        /** Starts a download built by {@link #buildDownloadRequest}; its tag is its URL. */
        public void download(RequestBuilder request, Object tag) {
            String url = urlOf(request.getPath());
            // Queued with enqueue, unlike requests, which use executeSync. The TaskInfo pairs the
            // full URL with the file path and callback set by buildDownloadRequest.
            ApiRequest.builder().setTracker(request)
                    .setFile(new TaskInfo(url, request.getFilePath(), request.getCallback()))
                    .setConfig(new RequestConfig(client, url, request.getPath()))
                    .build().enqueue();
        }

        /** An empty confirm dialog, shown. */
        public CommonDialog createDialog(Context context) {
            return createDialog(context, (String) null);
        }

        /** A message dialog with confirm and cancel, shown. */
        public CommonDialog createDialog(Context context, String message) {
            return new CommonDialog(context, message).show();
        }

        /** A loading dialog showing the layout; {@link BaseApplication#dismissLoading()} closes it. */
        public CommonDialog createDialog(Context context, int layoutId) {
            CommonDialog dialog = new CommonDialog(context, layoutId, null).show();
            // Kept in the list so dismissLoading can close it even when the caller holds no
            // reference.
            loadingDialogs.add(dialog);
            return dialog;
        }

        /** A dialog showing the layout, given to binder, shown. */
        public CommonDialog createDialog(Context context, int layoutId, CommonDialog.DialogViewBinder binder) {
            return new CommonDialog(context, layoutId, binder).show();
        }

        /**
         * The number of items in one page of an answer: the length of its {@code data} array, or
         * of the first array inside a {@code data} object; 0 without one.
         */
        public int getItemCount(JSONObject page) {
            // opt returns null for a missing key; null matches neither branch, so the result is 0.
            Object data = page.opt("data");
            if (data instanceof JSONArray) {
                return ((JSONArray) data).length();
            }
            if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                // Counts the first array met while walking the keys. For
                // {"data":{"total":5,"list":[a,b]}} the result is 2.
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    Object value = object.opt(keys.next());
                    if (value instanceof JSONArray) {
                        return ((JSONArray) value).length();
                    }
                }
            }
            return 0;
        }
    }
}
