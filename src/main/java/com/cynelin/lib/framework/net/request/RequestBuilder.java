/*
 * Request inputs are fixed at construction, while callback, file path and tag are set afterwards.
 * Answer fields start empty and are filled by readResponse for an HTTP answer, fail for an I/O
 * error, or downloaded for a file transfer. PageBuilder copies this request's inputs into a new
 * one and advances the page only when this one succeeded.
 */
package com.cynelin.lib.framework.net.request;

import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.constant.ErrorCode;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * One request of the framework and, once answered, its answer.
 * Type 1 posts a JSON body, 2 a parameter map, 3 the next page of the same query
 * (parameters {@value #PAGE} and {@value #PAGE_SIZE}).
 */
public class RequestBuilder {

    private static final String PAGE = "currentPage";
    private static final String PAGE_SIZE = "pageSize";
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * One Gson instance is shared by all requests for parsing.
     */
    private static final Gson GSON = new Gson();

    private final int type;
    private final String path;
    private final HashMap<String, String> params;
    private final String body;
    private final Class<?> resultClass;
    private EmptyCallback callback;
    private String filePath;
    private String tag;

    /**
     * These stay at false, 0 and null until one of the three answer methods sets them.
     */
    private boolean success;
    private int errorCode;
    private String response;
    private Object result;
    private Response rawResponse;

    public RequestBuilder(int type, String path, HashMap<String, String> params, String body, Class<?> resultClass) {
        this.type = type;
        this.path = path;
        this.params = params;
        this.body = body;
        this.resultClass = resultClass;
    }

    public RequestBuilder setCallback(EmptyCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getBody() {
        return body;
    }

    public EmptyCallback getCallback() {
        return callback;
    }

    /** Where a download is written; null once a download failed. */
    public String getFilePath() {
        return filePath;
    }

    /** Answered with HTTP 2xx, parsed, and an envelope code of 200 where the body has one. */
    public boolean isSuccess() {
        return success;
    }

    /** One of {@link ErrorCode}, 0 while none. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The body text of the answer. */
    public String getResponse() {
        return response;
    }

    /** The body parsed into the result class; null without one. */
    public Object getResult() {
        return result;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    public boolean shouldCloseResponse() {
        return rawResponse != null;
    }

    /** The page this request asks for (1 unless its parameters say otherwise). */
    private int getPage() {
        return intParam(PAGE, 1);
    }

    public int getPageSize() {
        return intParam(PAGE_SIZE, DEFAULT_PAGE_SIZE);
    }

    private int intParam(String key, int def) {
        // A missing map, missing key or unparsable text all fall back to def, e.g. "abc" for
        // currentPage gives 1.
        if (params != null && params.get(key) != null) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    public PageBuilder getPageBuilder() {
        return new PageBuilder();
    }

    /** Repeats the query of this request: type 1 as it was, 2 from page one, 3 the page after. */
    public class PageBuilder {

        public RequestBuilder build(int type) {
            if (type == 1) {
                // Type 1 shares this request's parameter map rather than copying it.
                return new RequestBuilder(1, path, params, body, resultClass);
            }
            // Types 2 and 3 copy the map, so putting the page keys leaves this request unchanged.
            HashMap<String, String> next = params == null ? new HashMap<String, String>() : new HashMap<>(params);
            // Example: currentPage "3" gives 4 after a success and 3 again after a failure, so a
            // failed page is asked for again; type 2 always restarts at 1.
            int page = type == 2 ? 1 : (success ? getPage() + 1 : getPage());
            next.put(PAGE, String.valueOf(page));
            // Page size is written out even when absent, defaulting to 20.
            next.put(PAGE_SIZE, String.valueOf(getPageSize()));
            return new RequestBuilder(type, path, next, body, resultClass);
        }
    }

    void readResponse(Response response) {
        rawResponse = response;
        try {
            // A null body reads as the empty string; an I/O error here ends as a network or
            // timeout failure.
            this.response = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            fail(e);
            return;
        }
        // A non-2xx status stops before any parsing, so result stays null.
        if (!response.isSuccessful()) {
            success = false;
            errorCode = ErrorCode.ERROR_SERVER;
            return;
        }
        try {
            // A JSON object without code counts as 200.
            int code = new JSONObject(this.response).optInt("code", 200);
            if (code != 200) {
                success = false;
                errorCode = ErrorCode.ERROR_SERVER;
            } else {
                success = true;
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as a plain string or an array, is treated as
            // success.
            success = true;
        }
        if (resultClass != null) {
            try {
                // Parsing runs even when code was not 200; a Gson failure overrides success and
                // marks an unknown error.
                result = GSON.fromJson(this.response, resultClass);
            } catch (RuntimeException e) {
                success = false;
                errorCode = ErrorCode.ERROR_UNKNOWN;
            }
        }
    }

    void fail(IOException e) {
        success = false;
        // A socket timeout maps to the timeout code and every other I/O error to the network code.
        errorCode = e instanceof SocketTimeoutException ? ErrorCode.ERROR_TIMEOUT : ErrorCode.ERROR_NETWORK;
    }

    void downloaded(boolean ok, IOException e) {
        success = ok;
        if (!ok) {
            // A null exception means the server answered but the download did not succeed, which
            // counts as a server error.
            errorCode = e == null ? ErrorCode.ERROR_SERVER : e instanceof SocketTimeoutException
                    ? ErrorCode.ERROR_TIMEOUT : ErrorCode.ERROR_NETWORK;
            if (filePath != null) {
                // Removes whatever was written at the path before the path is cleared.
                new File(filePath).delete();
                filePath = null;
            }
        }
    }
}
