/*
 * Issues three income-statistics requests through the inherited create and enqueueCall pair. Every
 * outcome goes to the single DataCallback given at construction, tagged with a caller-chosen
 * requestCode that comes back unchanged in onSuccess, onLoadMore or onFailure, so one callback can
 * serve several requests and tell their replies apart. A reply whose data is missing counts as a
 * failure: the server message is toasted and onFailure receives -1. Errors that reach handleError
 * take the same failure route. The two requestData overloads differ only in parameter type, which
 * selects the bill list or the orders of one bill.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.json.BillInfoListData;
import com.cynelin.android.communication.json.BillListData;
import com.cynelin.android.communication.json.BillSummaryData;
import com.cynelin.android.communication.params.BillInfoListParams;
import com.cynelin.android.communication.params.BillListParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import retrofit2.Response;

/**
 * Income statistics: the summary, the bill list and the orders of one bill.
 */
public class BillSummaryPresenter extends ActivityApiClient {

    /**
     * Receives every result. It is set once in the constructor and shared by all in-flight calls,
     * so replies to different requests can arrive interleaved and are told apart only by
     * requestCode.
     */
    private DataCallback callback;

    public BillSummaryPresenter(DataCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Fetches the summary with no parameters; onSuccess receives the BillSummaryData object
     * itself, not the ApiResponse wrapper.
     */
    public void request(final int requestCode) {
        enqueueCall(create(ApiService.class).getBillSummary(), new ResultCallback<BillSummaryData>() {
            @Override
            public void handleResult(ApiResponse<BillSummaryData> result) {
                LogUtils.error(className + "summary", result.getCode());
                // Success is judged only by non-null data; result.getCode() is logged but never
                // tested, so a non-success code that still carries data reaches onSuccess.
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Uses the same -1 as the no-data branch, so onFailure cannot tell a failed call from
            // an empty reply.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<BillSummaryData>> response) {
                LogUtils.error(className + "summary onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * isRefresh only picks the callback: true routes the data to onSuccess and false to
     * onLoadMore, while failures go to onFailure either way. The page to fetch travels in params,
     * and the reply carries page and sumPage.
     */
    public void requestData(BillListParams params, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getBillList(params), new ResultCallback<BillListData>() {
            @Override
            public void handleResult(ApiResponse<BillListData> result) {
                LogUtils.error(className + "billList", result.getCode());
                BillListData data = result.getData();
                if (data != null) {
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
            public void handleError(Throwable t, Response<ApiResponse<BillListData>> response) {
                LogUtils.error(className + "billList onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Same flow as the BillListParams overload. Java picks between the two by the static type of
     * params, so a bare null argument is ambiguous and needs a cast.
     */
    public void requestData(BillInfoListParams params, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getBillInfoList(params), new ResultCallback<BillInfoListData>() {
            @Override
            public void handleResult(ApiResponse<BillInfoListData> result) {
                LogUtils.error(className + "billInfoList", result.getCode());
                BillInfoListData data = result.getData();
                if (data != null) {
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
            public void handleError(Throwable t, Response<ApiResponse<BillInfoListData>> response) {
                LogUtils.error(className + "billInfoList onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
