package com.cynelin.android.communication.api;

import com.cynelin.android.communication.RetrofitResult;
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

import io.reactivex.z;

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
 * Retrofit declarations for the server API. Every endpoint is a POST, even reads that take no
 * arguments, and no path has a leading slash, so each one resolves beneath the base URL's path
 * rather than replacing it. A returned Call can run only once; clone it to retry. getConfigRx and
 * getConfig post to the same path, so a path change must be made to both. cancelQuote and
 * cancelTask share TaskCancelParams, and updateUserDeviceToken and updatePosition share
 * PositionParams, so a field added to either type is sent to both endpoints. Map bodies have keys
 * the compiler cannot check, so the key names must match what the server reads.
 */
public interface ApiService {

    /**
     * Get APP access token
     */
    @POST("auth")
    Call<RetrofitResult<TokenData>> requestToken(@Body TokenParams params);

    /**
     * Get configuration data
     */
    @POST("common/getConfig")
    z<ApiResponse<SearchParamsData>> getConfigRx();

    /**
     * Get configuration data
     */
    @POST("common/getConfig")
    Call<RetrofitResult<SearchParamsData>> getConfig();

    /**
     * Get task search parameters
     */
    @POST("task/querySearchParams")
    Call<RetrofitResult<SearchParamsData>> querySearchParams();

    /**
     * Get task register display data
     */
    @POST("task/taskRegisterDisplay")
    Call<RetrofitResult<RegisterDisplayData>> getTaskRegisterDisplay(
            @Body Map<String, String> params);

    /**
     * Get task list information
     */
    @POST("task/list")
    Call<RetrofitResult<TaskCelData>> getTaskList(@Body TaskListParams params);

    /**
     * Get task detail
     */
    @POST("task/info")
    Call<RetrofitResult<TaskInfoData>> getTaskInfo(@Body Map<String, String> params);

    /**
     * Get transport task info list
     */
    @POST("taskInfo/list")
    Call<RetrofitResult<TaskInfoListData>> getTaskInfoList(@Body TaskInfoListParams params);

    /**
     * Get transport task detail
     */
    @POST("taskInfo/info")
    Call<RetrofitResult<TaskInfoDetailData>> getTaskInfoDetail(@Body TaskInfoDetailParams params);

    /**
     * Send registration verification code
     */
    @POST("user/registerVerifyCode")
    Call<RetrofitResult<String>> registerVerifyCode(@Body Map<String, String> params);

    /**
     * Register for an account
     */
    @POST("user/register")
    Call<RetrofitResult<Object>> register(@Body RegisterParams params);

    /**
     * Send verification code
     */
    @POST("user/sendVerifyCode")
    Call<RetrofitResult<String>> sendVerifyCode(@Body Map<String, String> params);

    /**
     * Log out
     */
    @POST("user/logout")
    Call<RetrofitResult<Object>> logout();

    /**
     * Submit an assign task request
     */
    @POST("task/taskRegister")
    Call<RetrofitResult<Object>> registerTask(@Body TaskRegisterParams params);

    /**
     * Update the quote for assign task request
     */
    @POST("myTask/updateQuote")
    Call<RetrofitResult<Object>> updateQuote(@Body TaskRegisterUpdateParams params);

    /**
     * Cancel the quote for assign task request
     */
    @POST("myTask/cancelQuote")
    Call<RetrofitResult<Object>> cancelQuote(@Body TaskCancelParams params);

    /**
     * The map body is untyped. A missing or misspelt key is sent unchanged and only shows up in
     * the server's result, not at compile time.
     */
    @POST("task/warehouse")
    Call<RetrofitResult<WareHouseData>> getWarehouse(@Body Map<String, String> params);

    /**
     * Update user avatar
     */
    @POST("user/updateAvatar")
    Call<RetrofitResult<Object>> updateAvatar(@Body Map<String, String> params);

    /**
     * Modify password
     */
    @POST("user/modifyPassword")
    Call<RetrofitResult<Object>> modifyPassword(@Body Map<String, String> params);

    /**
     * Takes no arguments, so Retrofit sends an empty body. The result is decoded as
     * LastSignInData, beside signIn on the same transportMonitor path.
     */
    @POST("transportMonitor/lastSignIn")
    Call<RetrofitResult<LastSignInData>> getLastSignIn();

    /**
     * Sign in
     */
    @POST("transportMonitor/signIn")
    Call<RetrofitResult<Object>> signIn(@Body SignInParams params);

    /**
     * Check verification code
     */
    @POST("user/checkVerifyCode")
    Call<RetrofitResult<String>> checkVerifyCode(@Body Map<String, String> params);

    /**
     * Untyped map body, like checkVerifyCode above. No result data is modelled, so the response
     * payload is read as Object.
     */
    @POST("user/resetPassword")
    Call<RetrofitResult<Object>> resetPassword(@Body Map<String, String> params);

    /**
     * Get routes form
     */
    @POST("routes/form")
    Call<RetrofitResult<RoutesFormData>> getRoutesForm();

    /**
     * Shares RoutesFormParams with saveRoutes and differs only in path, so the same object can go
     * to either endpoint. Which method is called decides whether the server updates or saves.
     */
    @POST("routes/update")
    Call<RetrofitResult<Object>> updateRoutes(@Body RoutesFormParams params);

    /**
     * Any field added to RoutesFormParams is also sent by updateRoutes, so both endpoints must
     * accept it.
     */
    @POST("routes/save")
    Call<RetrofitResult<Object>> saveRoutes(@Body RoutesFormParams params);

    /**
     * Typed as Object, so there is no model class. Callers must inspect the converted value
     * themselves, and a change in the server's shape is not caught at compile time.
     */
    @POST("common/getNationListByParent")
    Call<RetrofitResult<Object>> getNationListByParent(@Body Map<String, String> params);

    /**
     * Get resultUrl
     */
    @POST("common/resultUrl")
    Call<RetrofitResult<String>> getResultUrl(@Body Map<String, String> params);

    /**
     * Get routes list
     */
    @POST("routes/list")
    Call<RetrofitResult<RoutesListData>> getRoutesList(@Body RoutesListParams params);

    /**
     * Delete routes
     */
    @POST("routes/delete")
    Call<RetrofitResult<Object>> deleteRoutes(@Body Map<String, String> params);

    /**
     * Get routes toEdit
     */
    @POST("routes/toEdit")
    Call<RetrofitResult<RoutesData>> getRoutesToEdit(@Body Map<String, String> params);

    /**
     * Get list by month
     */
    @POST("transportMonitor/listByMonth")
    Call<RetrofitResult<List<ListByMonthData>>> listByMonth(@Body Map<String, String> params);

    /**
     * Get transport monitor list
     */
    @POST("transportMonitor/list")
    Call<RetrofitResult<MonitorListData>> getMonitorList(@Body Map<String, String> params);

    /**
     * Make point
     */
    @POST("transportMonitor/makePoint")
    Call<RetrofitResult<MonitorListData>> makePoint(@Body MakePointParams params);

    /**
     * Request track
     */
    @POST("transportMonitor/getTrack")
    Call<RetrofitResult<TrackData>> getTrack(@Body Map<String, String> params);

    /**
     * query transport photos
     */
    @POST("transportMonitor/queryTransportPhotos")
    Call<RetrofitResult<List<TransPhotosData>>> queryTransportPhotos(
            @Body Map<String, String> params);

    /**
     * User authentication
     */
    @POST("user/auth")
    Call<RetrofitResult<AuthData>> authUser(@Body UserAuthParams params);

    /**
     * Vehicle authentication
     */
    @POST("vehicle/auth")
    Call<RetrofitResult<AuthData>> authVehicle(@Body VehicleAuthParams params);

    /**
     * Update user device token
     */
    @POST("user/updateUserDeviceToken")
    Call<RetrofitResult<Object>> updateUserDeviceToken(@Body PositionParams params);

    /**
     * Update user position
     */
    @POST("user/updatePosition")
    Call<RetrofitResult<Object>> updatePosition(@Body PositionParams params);

    /**
     * Upload image
     */
    @Multipart
    @POST("common/upload/image")
    Call<RetrofitResult> uploadImage(@Part("description") RequestBody description,
                                     @Part MultipartBody.Part file);

    /**
     * Upload transport photos
     */
    @POST("transportMonitor/uploadTransportPhotos")
    Call<RetrofitResult<Object>> uploadTransportPhotos(
            @Body UploadTransPhotos params);

    /**
     * Get MyCommentHeader data
     */
    @POST("myComment/header")
    Call<RetrofitResult<MyCommentHeaderData>> getMyCommentHeader();

    /**
     * Record task share
     */
    @POST("taskInfo/shareRecord")
    Call<RetrofitResult<Object>> addShareRecord(@Body Map<String, String> params);

    /**
     * Record task contact
     */
    @POST("taskInfo/contactRecord")
    Call<RetrofitResult<Object>> addContactRecord(@Body Map<String, String> params);

    /**
     * Request my comment list
     */
    @POST("myComment/list")
    Call<RetrofitResult<MyCommentListData>> getMyCommentList(@Body MyCommentParams params);

    /**
     * Request my task detail
     */
    @POST("myTask/info")
    Call<RetrofitResult<MyTaskInfoData>> getMyTaskInfo(@Body Map<String, String> params);

    /**
     * Get vehicle info
     */
    @POST("vehicle/info")
    Call<RetrofitResult<VehicleInfoData>> getVehicleInfo();

    /**
     * Get vehicle type
     */
    @POST("common/vehicleType")
    Call<RetrofitResult<Object>> getVehicleType();

    /**
     * Get company
     */
    @POST("user/company")
    Call<RetrofitResult<CompanyData>> getCompany();

    /**
     * Get income summary
     */
    @POST("incomeStats/summary")
    Call<RetrofitResult<BillSummaryData>> getBillSummary();

    /**
     * Request bill list
     */
    @POST("incomeStats/billList")
    Call<RetrofitResult<BillListData>> getBillList(@Body BillListParams params);

    /**
     * Request bill info list
     */
    @POST("incomeStats/billInfoList")
    Call<RetrofitResult<BillInfoListData>> getBillInfoList(@Body BillInfoListParams params);

    /**
     * Get user info
     */
    @POST("user/info")
    Call<RetrofitResult<UserInfoData>> getUserInfo();

    /**
     * Get my info
     */
    @POST("user/myInfo")
    Call<RetrofitResult<MyInfoData>> getMyInfo();

    /**
     * Request my task list
     */
    @POST("myTask/list")
    Call<RetrofitResult<MyTaskListData>> getMyTaskList(@Body MyTaskListParams params);

    /**
     * Request task confirm
     */
    @POST("myTask/taskConfirm")
    Call<RetrofitResult<Object>> confirmTask(@Body TaskConfirmParams params);

    /**
     * Request task cancel
     */
    @POST("myTask/taskCancel")
    Call<RetrofitResult<Object>> cancelTask(@Body TaskCancelParams params);

    /**
     * Upload receipt
     */
    @POST("myOrder/uploadReceipt")
    Call<RetrofitResult<Object>> uploadReceipt(@Body UploadReceiptParams params);

    /**
     * Request my orders
     */
    @POST("myOrder/list")
    Call<RetrofitResult<MyOrderListData>> getMyOrderList(@Body MyOderListParams params);

    /**
     * Request my order info
     */
    @POST("myOrder/info")
    Call<RetrofitResult<OrderInfoData>> getOrderInfo(@Body OrderParams params);
}
