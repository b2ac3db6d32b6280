/*
 * Fetches the current user's comment-order header and list from ApiService, and passes each
 * outcome to the DataCallback given at construction. Both methods enqueue a request through the
 * inherited enqueueCall and handle the reply in an anonymous ResultCallback. A non-null payload
 * goes to onSuccess or onLoadMore. A null payload or an error shows a toast and reports onFailure
 * with -1. The caller's requestCode is passed back unchanged on every path, so one callback can
 * tell the header reply from the list reply.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.MyCommentHeaderData;
import com.cynelin.android.communication.json.MyCommentListData;
import com.cynelin.android.communication.params.MyCommentParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import retrofit2.Response;

/**
 * 我的评价订单
 */
public class MyCommentPresenter extends ActivityApiClient {

    /**
     * Set once in the constructor and shared by both requests, so replies from overlapping calls
     * all arrive at this one receiver.
     */
    private DataCallback callback;

    public MyCommentPresenter(DataCallback callback, Activity context) {
        super(context);
        this.callback = callback;
    }

    /**
     * 获取我的评价订单列表title部分
     * @param requestCode 请求码
     */
    public void loadMyCommentHeader(final int requestCode) {
        enqueueCall(create(ApiService.class).getMyCommentHeader(), new ResultCallback<MyCommentHeaderData>() {
            @Override
            public void handleResult(ApiResponse<MyCommentHeaderData> result) {
                LogUtils.error(className + "myCommentheader", result.getCode());
                MyCommentHeaderData data = result.getData();
                // Success is judged by a non-null payload, not by the response code, which is only
                // logged above.
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Called instead of handleResult on error. It reports the same -1 as an empty payload,
            // so the callback sees both cases alike.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<MyCommentHeaderData>> response) {
                LogUtils.error(className + "myCommentheader onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 获取我的评论订单列表
     * @param requestParams 请求参数
     * @param isRefresh 是否刷新
     * @param requestCode 请求码
     */
    public void loadMyCommentList(MyCommentParams requestParams, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getMyCommentList(requestParams), new ResultCallback<MyCommentListData>() {
            @Override
            public void handleResult(ApiResponse<MyCommentListData> result) {
                LogUtils.error(className + "myCommentList", result.getCode());
                MyCommentListData data = result.getData();
                if (data != null) {
                    // isRefresh only selects which method receives the same data: true goes to
                    // onSuccess and false to onLoadMore, so the caller can treat a first page and
                    // a following page differently.
                    if (isRefresh) {
                        callback.onSuccess(data, requestCode);
                    } else {
                        callback.onLoadMore(data, requestCode);
                    }
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<MyCommentListData>> response) {
                LogUtils.error(className + "myCommentList onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
