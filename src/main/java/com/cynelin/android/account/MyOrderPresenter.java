/*
 * Sends order requests (list paging, payment-receipt upload and order detail) and passes each
 * reply to a shared DataCallback. Each method enqueues one ApiService call and handles it in an
 * anonymous ResultCallback. The list and detail calls succeed when getData() is non-null and pass
 * that payload on. The receipt upload reads no typed payload and succeeds only when getCode()
 * equals 200, passing the whole ApiResponse instead. Every failure shows a toast and calls
 * onFailure with -1 and the caller's requestCode.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.MyOrderListData;
import com.cynelin.android.communication.json.OrderInfoData;
import com.cynelin.android.communication.params.MyOderListParams;
import com.cynelin.android.communication.params.OrderParams;
import com.cynelin.android.communication.params.UploadReceiptParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import retrofit2.Response;

/**
 * 订单
 */
public class MyOrderPresenter extends ActivityApiClient {

    /**
     * Set once by the constructor. Every method reports here, and replies are told apart only by
     * the requestCode the caller supplied.
     */
    private DataCallback callback;

    public MyOrderPresenter(DataCallback callback, Activity context) {
        super(context);
        this.callback = callback;
    }

    /**
     * 获取订单列表
     * @param requestParams 请求参数
     * @param isRefresh 是否刷新
     * @param requestCode 请求码
     */
    public void loadMyOrderList(MyOderListParams requestParams, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getMyOrderList(requestParams),
                new ResultCallback<MyOrderListData>() {
                    @Override
                    public void handleResult(ApiResponse<MyOrderListData> result) {
                        LogUtils.error(className + "myOrderList", result.getCode());
                        MyOrderListData data = result.getData();
                        if (data != null) {
                            // The payload is the same either way; isRefresh only picks onSuccess
                            // (true) or onLoadMore (false).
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
                    public void handleError(Throwable t, Response<ApiResponse<MyOrderListData>> response) {
                        LogUtils.error(className + "myTaskList onError", t);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                });
    }
    /**
     * 上传付款凭证
     */
    public void uploadReceipt(UploadReceiptParams params, final int requestCode) {
        // Typed as Object because handleResult reads only the code and the message, never the
        // data.
        enqueueCall(create(ApiService.class).uploadReceipt(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "uploadReceipt", result.getCode());
                // Only code 200 counts as success; any other code, for example 500, is toasted
                // with the server's message and reported as -1. On success the callback receives
                // the ApiResponse itself, so the caller has to cast it.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "uploadReceipt onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
    /**
     * 获取订单详情
     */
    public void loadOrderInfo(OrderParams params, final int requestCode) {
        enqueueCall(create(ApiService.class).getOrderInfo(params), new ResultCallback<OrderInfoData>() {
            @Override
            public void handleResult(ApiResponse<OrderInfoData> result) {
                LogUtils.error(className + "myOrderInfo", result.getCode());
                OrderInfoData data = result.getData();
                // The detail call succeeds on a non-null payload, whatever code was logged above.
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Errors take the same failure path as an empty payload: a toast, then onFailure(-1,
            // requestCode).
            @Override
            public void handleError(Throwable t, Response<ApiResponse<OrderInfoData>> response) {
                LogUtils.error(className + "myOrderInfo onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

}
