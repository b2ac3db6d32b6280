/*
 * Holds what one request needs to go out: the client that sends it, the address it is posted to
 * and the path as the caller gave it. The executors read these through the getters.
 */
package com.cynelin.lib.framework.net.request;

import okhttp3.OkHttpClient;

/**
 * Where a request goes and with which client.
 */
public class RequestConfig {

    private final OkHttpClient client;
    private final String url;
    private final String path;
    private RequestBuilder tracker;

    /**
     * @param url  the full address
     * @param path the address as the caller gave it (relative to the base URL, or full)
     */
    public RequestConfig(OkHttpClient client, String url, String path) {
        this.client = client;
        // Only this full address is used when a call is built; the path is kept just for
        // getPath().
        this.url = url;
        this.path = path;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setTracker(RequestBuilder tracker) {
        this.tracker = tracker;
    }
}
