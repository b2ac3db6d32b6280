/*
 * Declares the app's HTTP endpoints as Retrofit methods, each bound to one POST path. The Retrofit
 * instance built from this interface turns every call into a request whose body is the @Body
 * argument, or no body when the method takes no argument. Replies are decoded into an ApiResponse
 * wrapper that mostly names a typed payload, so callers read the payload class chosen here rather
 * than a raw body. Every method except getConfigRx returns a Call, which sends nothing until
 * execute() or enqueue() runs it. Several groups of calls share one parameter type, such as the
 * route update and save calls or the quote and task cancel calls.
 */
package com.cynelin.android.communication.api;

import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.BillInfoListData;
import com.cynelin.android.communication.json.BillListData;
import com.cynelin.android.communication.json.BillSummaryData;
import com.cynelin.android.communication.json.CompanyData;
import com.cynelin.android.communication.json.LastSignInData;
import com.cynelin.android.communication.json.ListByMonthData;
import com.cynelin.android.communication.json.MonitorListData;
import com.cynelin.android.communication.json.MyCommentHeaderData;
import com.cynelin.android.communication.json.MyCommentListData;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.communication.json.MyOrderListData;
import com.cynelin.android.communication.json.MyTaskInfoData;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.communication.json.OrderInfoData;
import com.cynelin.android.communication.json.RegisterDisplayData;
import com.cynelin.android.communication.json.RoutesData;
import com.cynelin.android.communication.json.RoutesFormData;
import com.cynelin.android.communication.json.RoutesListData;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.communication.json.TaskCelData;
import com.cynelin.android.communication.json.TaskInfoData;
import com.cynelin.android.communication.json.TaskInfoDetailData;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.communication.json.TokenData;
import com.cynelin.android.communication.json.TrackData;
import com.cynelin.android.communication.json.TransPhotosData;
import com.cynelin.android.communication.json.UserInfoData;
import com.cynelin.android.communication.json.VehicleInfoData;
import com.cynelin.android.communication.json.WareHouseData;
import com.cynelin.android.communication.params.BillInfoListParams;
import com.cynelin.android.communication.params.BillListParams;
import com.cynelin.android.communication.params.MakePointParams;
import com.cynelin.android.communication.params.MyCommentParams;
import com.cynelin.android.communication.params.MyOderListParams;
import com.cynelin.android.communication.params.MyTaskListParams;
import com.cynelin.android.communication.params.OrderParams;
import com.cynelin.android.communication.params.PositionParams;
import com.cynelin.android.communication.params.RegisterParams;
import com.cynelin.android.communication.params.RoutesFormParams;
import com.cynelin.android.communication.params.RoutesListParams;
import com.cynelin.android.communication.params.SignInParams;
import com.cynelin.android.communication.params.TaskCancelParams;
import com.cynelin.android.communication.params.TaskConfirmParams;
import com.cynelin.android.communication.params.TaskInfoDetailParams;
import com.cynelin.android.communication.params.TaskInfoListParams;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.communication.params.TaskRegisterParams;
import com.cynelin.android.communication.params.TaskRegisterUpdateParams;
import com.cynelin.android.communication.params.TokenParams;
import com.cynelin.android.communication.params.UploadReceiptParams;
import com.cynelin.android.communication.params.UploadTransPhotos;
import com.cynelin.android.communication.params.UserAuthParams;
import com.cynelin.android.communication.params.VehicleAuthParams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each path is relative, so it is resolved against the base URL of the Retrofit builder that
 * creates this interface; a leading slash would instead resolve it from the host root. getConfig
 * and getConfigRx hit the same path and differ only in return type, and the Observable form works
 * only if an RxJava2 call adapter factory is added to that builder. Methods whose payload type is
 * Object leave the decoded data untyped, so callers must inspect it themselves. uploadImage is the
 * one multipart method: its description part is named in the annotation, while the
 * MultipartBody.Part must carry its own form name.
 */
public interface ApiService {

    /**
     * Get APP access token
     */
    @POST("auth")
    Call<ApiResponse<TokenData>> requestToken(@Body TokenParams params);

    /**
     * Get configuration data
     */
    @POST("common/getConfig")
    Observable<ApiResponse<SearchParamsData>> getConfigRx();

    /**
     * Get configuration data
     */
    @POST("common/getConfig")
    Call<ApiResponse<SearchParamsData>> getConfig();

    /**
     * Get task search parameters
     */
    @POST("task/querySearchParams")
    Call<ApiResponse<SearchParamsData>> querySearchParams();

    /**
     * Get task register display data
     */
    @POST("task/taskRegisterDisplay")
    Call<ApiResponse<RegisterDisplayData>> getTaskRegisterDisplay(
            @Body Map<String, String> params);

    /**
     * Get task list information
     */
    @POST("task/list")
    Call<ApiResponse<TaskCelData>> getTaskList(@Body TaskListParams params);

    /**
     * Get task detail
     */
    @POST("task/info")
    Call<ApiResponse<TaskInfoData>> getTaskInfo(@Body Map<String, String> params);

    /**
     * Get transport task info list
     */
    @POST("taskInfo/list")
    Call<ApiResponse<TaskInfoListData>> getTaskInfoList(@Body TaskInfoListParams params);

    /**
     * Get transport task detail
     */
    @POST("taskInfo/info")
    Call<ApiResponse<TaskInfoDetailData>> getTaskInfoDetail(@Body TaskInfoDetailParams params);

    /**
     * Send registration verification code
     */
    @POST("user/registerVerifyCode")
    Call<ApiResponse<String>> registerVerifyCode(@Body Map<String, String> params);

    /**
     * Register for an account
     */
    @POST("user/register")
    Call<ApiResponse<Object>> register(@Body RegisterParams params);

    /**
     * Send verification code
     */
    @POST("user/sendVerifyCode")
    Call<ApiResponse<String>> sendVerifyCode(@Body Map<String, String> params);

    /**
     * Log out
     */
    @POST("user/logout")
    Call<ApiResponse<Object>> logout();

    /**
     * Submit an assign task request
     */
    @POST("task/taskRegister")
    Call<ApiResponse<Object>> registerTask(@Body TaskRegisterParams params);

    /**
     * Update the quote for assign task request
     */
    @POST("myTask/updateQuote")
    Call<ApiResponse<Object>> updateQuote(@Body TaskRegisterUpdateParams params);

    /**
     * Cancel the quote for assign task request
     */
    @POST("myTask/cancelQuote")
    Call<ApiResponse<Object>> cancelQuote(@Body TaskCancelParams params);

    @POST("task/warehouse")
    Call<ApiResponse<WareHouseData>> getWarehouse(@Body Map<String, String> params);

    /**
     * Update user avatar
     */
    @POST("user/updateAvatar")
    Call<ApiResponse<Object>> updateAvatar(@Body Map<String, String> params);

    /**
     * Modify password
     */
    @POST("user/modifyPassword")
    Call<ApiResponse<Object>> modifyPassword(@Body Map<String, String> params);

    /**
     * Takes no body and returns LastSignInData from transportMonitor/lastSignIn. It sits beside
     * signIn, which posts SignInParams under the same prefix but returns only an untyped payload,
     * so typed details of a sign-in come back only through this method.
     */
    @POST("transportMonitor/lastSignIn")
    Call<ApiResponse<LastSignInData>> getLastSignIn();

    /**
     * Sign in
     */
    @POST("transportMonitor/signIn")
    Call<ApiResponse<Object>> signIn(@Body SignInParams params);

    /**
     * Check verification code
     */
    @POST("user/checkVerifyCode")
    Call<ApiResponse<String>> checkVerifyCode(@Body Map<String, String> params);

    /**
     * Posts a string map to user/resetPassword and returns an untyped payload. sendVerifyCode and
     * checkVerifyCode also take plain string maps and return a String payload, but nothing in this
     * interface links the calls, so any order between checking a code and resetting the password
     * is kept by the caller.
     */
    @POST("user/resetPassword")
    Call<ApiResponse<Object>> resetPassword(@Body Map<String, String> params);

    /**
     * Get routes form
     */
    @POST("routes/form")
    Call<ApiResponse<RoutesFormData>> getRoutesForm();

    /**
     * Sends RoutesFormParams to routes/update. saveRoutes takes the same parameter type, so on the
     * client side the only difference between updating and saving a route is which of the two
     * paths is called.
     */
    @POST("routes/update")
    Call<ApiResponse<Object>> updateRoutes(@Body RoutesFormParams params);

    /**
     * Posts to routes/save with the same RoutesFormParams type that updateRoutes takes; both
     * declare an untyped payload.
     */
    @POST("routes/save")
    Call<ApiResponse<Object>> saveRoutes(@Body RoutesFormParams params);

    /**
     * Posts a string map to common/getNationListByParent. The payload is declared as Object, so
     * the result is not decoded into a typed class and the caller has to convert whatever
     * structure the converter yields.
     */
    @POST("common/getNationListByParent")
    Call<ApiResponse<Object>> getNationListByParent(@Body Map<String, String> params);

    /**
     * Get resultUrl
     */
    @POST("common/resultUrl")
    Call<ApiResponse<String>> getResultUrl(@Body Map<String, String> params);

    /**
     * Get routes list
     */
    @POST("routes/list")
    Call<ApiResponse<RoutesListData>> getRoutesList(@Body RoutesListParams params);

    /**
     * Delete routes
     */
    @POST("routes/delete")
    Call<ApiResponse<Object>> deleteRoutes(@Body Map<String, String> params);

    /**
     * Get routes toEdit
     */
    @POST("routes/toEdit")
    Call<ApiResponse<RoutesData>> getRoutesToEdit(@Body Map<String, String> params);

    /**
     * Get list by month
     */
    @POST("transportMonitor/listByMonth")
    Call<ApiResponse<List<ListByMonthData>>> listByMonth(@Body Map<String, String> params);

    /**
     * Get transport monitor list
     */
    @POST("transportMonitor/list")
    Call<ApiResponse<MonitorListData>> getMonitorList(@Body Map<String, String> params);

    /**
     * Make point
     */
    @POST("transportMonitor/makePoint")
    Call<ApiResponse<MonitorListData>> makePoint(@Body MakePointParams params);

    /**
     * Request track
     */
    @POST("transportMonitor/getTrack")
    Call<ApiResponse<TrackData>> getTrack(@Body Map<String, String> params);

    /**
     * query transport photos
     */
    @POST("transportMonitor/queryTransportPhotos")
    Call<ApiResponse<List<TransPhotosData>>> queryTransportPhotos(
            @Body Map<String, String> params);

    /**
     * User authentication
     */
    @POST("user/auth")
    Call<ApiResponse<AuthData>> authUser(@Body UserAuthParams params);

    /**
     * Vehicle authentication
     */
    @POST("vehicle/auth")
    Call<ApiResponse<AuthData>> authVehicle(@Body VehicleAuthParams params);

    /**
     * Update user device token
     */
    @POST("user/updateUserDeviceToken")
    Call<ApiResponse<Object>> updateUserDeviceToken(@Body PositionParams params);

    /**
     * Update user position
     */
    @POST("user/updatePosition")
    Call<ApiResponse<Object>> updatePosition(@Body PositionParams params);

    /**
     * Upload image
     */
    @Multipart
    @POST("common/upload/image")
    Call<ApiResponse> uploadImage(@Part("description") RequestBody description,
                                     @Part MultipartBody.Part file);

    /**
     * Upload transport photos
     */
    @POST("transportMonitor/uploadTransportPhotos")
    Call<ApiResponse<Object>> uploadTransportPhotos(
            @Body UploadTransPhotos params);

    /**
     * Get MyCommentHeader data
     */
    @POST("myComment/header")
    Call<ApiResponse<MyCommentHeaderData>> getMyCommentHeader();

    /**
     * Record task share
     */
    @POST("taskInfo/shareRecord")
    Call<ApiResponse<Object>> addShareRecord(@Body Map<String, String> params);

    /**
     * Record task contact
     */
    @POST("taskInfo/contactRecord")
    Call<ApiResponse<Object>> addContactRecord(@Body Map<String, String> params);

    /**
     * Request my comment list
     */
    @POST("myComment/list")
    Call<ApiResponse<MyCommentListData>> getMyCommentList(@Body MyCommentParams params);

    /**
     * Request my task detail
     */
    @POST("myTask/info")
    Call<ApiResponse<MyTaskInfoData>> getMyTaskInfo(@Body Map<String, String> params);

    /**
     * Get vehicle info
     */
    @POST("vehicle/info")
    Call<ApiResponse<VehicleInfoData>> getVehicleInfo();

    /**
     * Get vehicle type
     */
    @POST("common/vehicleType")
    Call<ApiResponse<Object>> getVehicleType();

    /**
     * Get company
     */
    @POST("user/company")
    Call<ApiResponse<CompanyData>> getCompany();

    /**
     * Get income summary
     */
    @POST("incomeStats/summary")
    Call<ApiResponse<BillSummaryData>> getBillSummary();

    /**
     * Request bill list
     */
    @POST("incomeStats/billList")
    Call<ApiResponse<BillListData>> getBillList(@Body BillListParams params);

    /**
     * Request bill info list
     */
    @POST("incomeStats/billInfoList")
    Call<ApiResponse<BillInfoListData>> getBillInfoList(@Body BillInfoListParams params);

    /**
     * Get user info
     */
    @POST("user/info")
    Call<ApiResponse<UserInfoData>> getUserInfo();

    /**
     * Get my info
     */
    @POST("user/myInfo")
    Call<ApiResponse<MyInfoData>> getMyInfo();

    /**
     * Request my task list
     */
    @POST("myTask/list")
    Call<ApiResponse<MyTaskListData>> getMyTaskList(@Body MyTaskListParams params);

    /**
     * Request task confirm
     */
    @POST("myTask/taskConfirm")
    Call<ApiResponse<Object>> confirmTask(@Body TaskConfirmParams params);

    /**
     * Request task cancel
     */
    @POST("myTask/taskCancel")
    Call<ApiResponse<Object>> cancelTask(@Body TaskCancelParams params);

    /**
     * Upload receipt
     */
    @POST("myOrder/uploadReceipt")
    Call<ApiResponse<Object>> uploadReceipt(@Body UploadReceiptParams params);

    /**
     * Request my orders
     */
    @POST("myOrder/list")
    Call<ApiResponse<MyOrderListData>> getMyOrderList(@Body MyOderListParams params);

    /**
     * Request my order info
     */
    @POST("myOrder/info")
    Call<ApiResponse<OrderInfoData>> getOrderInfo(@Body OrderParams params);
}
