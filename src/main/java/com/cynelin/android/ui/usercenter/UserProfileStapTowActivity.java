/*
 * Collects driving-licence details as a step of the user profile flow: two licence photos come
 * from the photo menu and clip callback, and two dates come from date pickers or from an optional
 * OCR scan. initData reads the UserAuthParams and UserInfoData passed in the Intent and prefills
 * the form from the latter. onFinishClick validates the form, copies the cached values into the
 * params and submits them with request code 1; onSuccess then picks the next screen from the
 * returned vehicle auth status and the "fromCar" extra. The OCR path runs the camera activity,
 * then onActivityResult, then recognizeLicense, which shows a confirmation dialog before writing
 * any date into the fields. An EventBus subscription, registered in initView and removed in
 * onDestroy, closes the activity when either profile flow posts its close event.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.DrivingLicenceData;
import com.cynelin.android.communication.json.UserInfoData;
import com.cynelin.android.communication.params.UserAuthParams;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.util.TempFileHelper;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.UserStapProgressView;
import com.cynelin.android.view.picker.DatePickerHelper;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.CountDownTimer;
import com.cynelin.lib.framework.utils.DialogBuilder;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.CusButton;
import com.cynelin.lib.framework.view.NavigationTopView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息保存第二步
 */
public class UserProfileStapTowActivity extends AbsPhotoAndAlbumActivity implements DataCallback {

    /**
     * Each annotated field is bound through ViewInjector's ViewId to the view with that id in the
     * layout attached in initView.
     */
    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.iv_driver_license_front)
    private AppCompatImageView frontImage;//驾驶证照片
    @ViewInjector.ViewId(id = R.id.iv_driver_license_back)
    private AppCompatImageView backImage;//驾驶证副页照片
    @ViewInjector.ViewId(id = R.id.stap_progress)
    private UserStapProgressView progressView;
    @ViewInjector.ViewId(id = R.id.et_driverLicenseIssueDate)
    private EditText issueDateEdit;//初次领证日期
    @ViewInjector.ViewId(id = R.id.et_driverLicenseVld)
    private EditText validDateEdit;//有效期限

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Accepts eight digits read as yyyyMMdd, with month 01–12 and a day whose first digit is 0–3;
     * for example "20150731" matches, while "2015-07-31" and "20151301" do not. It gates OCR dates
     * before they are reformatted.
     */
    public final String datePattern = "^[0-9]{4}(0[1-9]|1[0-2])[0-3]{1}[0-9]{1}$";
    /**
     * These are refreshed from the EditTexts only inside validateInput.
     */
    private String issueDate = "", validDate = "";//初次领证日期、有效期限
    /**
     * Set from the clip callback through ImageUtils.getImagePath, or from the prefilled
     * UserInfoData; validateInput requires both to be non-blank.
     */
    private String frontPhotoPath = "", backPhotoPath = "";//驾驶证反正面
    /**
     * Taken from the "userParams" extra when the caller passed one, otherwise created empty in
     * onFinishClick.
     */
    private UserAuthParams authParams = null;//用户信息提交对象
    private AccountPresenter authPresenter = null;
    UserInfoData userInfo = null;
    /**
     * Ties the camera launch in onOcrScanClick to its result in onActivityResult.
     */
    private static final int REQUEST_OCR = 121;
    /**
     * Kept in a field so the button listeners built in the view binder can dismiss it; they only
     * run on a click, after showDialog has returned and the field is set.
     */
    CommonDialog dialog = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy so the onEvent subscription does not outlive the
        // activity.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_user_profile_stap_two, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (progressView != null) {
            progressView.refreshSteps();
        }

        authParams = (UserAuthParams) this.getIntent().getSerializableExtra("userParams");
        if (authPresenter == null) {
            // This activity is its own DataCallback. The submit uses request code 1, which
            // onSuccess handles.
            authPresenter = new AccountPresenter(this, this);
        }

        // onPhotoClipped dispatches on wrapper.clickFlg, matched against the same view ids that
        // the photo click handlers store in clickFlag.
        callback = wrapper -> onPhotoClipped(wrapper);
        // Not focusable, so a tap reaches the click listener set in onCreated and opens a date
        // picker instead of the keyboard.
        issueDateEdit.setFocusable(false);
        validDateEdit.setFocusable(false);
        // Prefills only when the caller passed "userInfoData"; otherwise every field starts empty.
        userInfo = (UserInfoData) this.getIntent().getSerializableExtra("userInfoData");
        if (userInfo != null) {
            this.fillUserInfo(userInfo);
        }
    }

    /**
     * Shows the clipped image in the matching view and stores its path for validation and
     * submission; any other id is ignored.
     */
    private void onPhotoClipped(ClipActivity.ClipPhotoWrapper wrapper) {
        switch (wrapper.clickFlg) {
            case R.id.iv_driver_license_front:
                loadImage(wrapper.serverImgPath, frontImage);
                frontPhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            case R.id.iv_driver_license_back:
                loadImage(wrapper.serverImgPath, backImage);
                backPhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            default:
                break;
        }

    }

    /**
     * Dates are copied even when blank, but a photo path is taken only if it is non-blank, so a
     * missing photo leaves its image view and path at their defaults.
     */
    public void fillUserInfo(UserInfoData info) {
        issueDateEdit.setText(info.getDriverLicenseIssueDate());//初次领证日期
        validDateEdit.setText(info.getDriverLicenseVld());//有效期限
        if (StringUtils.isNotBlank(info.getDriverLicensePhotos())) {
            loadImage(info.getDriverLicensePhotos(), frontImage);
            frontPhotoPath = info.getDriverLicensePhotos();
        }

        if (StringUtils.isNotBlank(info.getDriverLicenseSecondPhotos())) {
            loadImage(info.getDriverLicenseSecondPhotos(), backImage);
            backPhotoPath = info.getDriverLicenseSecondPhotos();
        }
    }

    @Override
    public void onLoadMore(Object response, int what) {
    }

    @Override
    public void onSuccess(Object response, int what) {
        // Only request code 1, the submit, is handled; any other code does nothing.
        switch (what) {
            case 1:
                // A null response is replaced by an empty AuthData, so that object's default
                // status decides the route.
                AuthData authData = response == null ? new AuthData() : (AuthData) response;
                String fromCar = getIntent().getStringExtra("fromCar");

                // For example, status 2 with no "fromCar" extra goes to the car step, while status
                // 3, or any status when "fromCar" is set, goes to the final screen. This activity
                // stays open after navigating.
                if (authData.getVehicleAuthStatus() != 3 && TextUtils.isEmpty(fromCar)) {
                    // To car profile stap one activity.
                    Intent intent = new Intent();
                    intent.setClass(this, CarProfileStapOneActivity.class);
                    intent.putExtra("fromUser", "YES");
                    startActivity(intent);
                } else {
                    // To final profile activity.
                    Intent intent = new Intent();
                    intent.setClass(this, UserProfileStapFinalActivity.class);
                    startActivity(intent);
                }
                return;
        }
    }

    @Override
    public void onFailure(int err, int what) {

    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // Listeners are wired after super.onCreated; the bound views must be non-null by this
        // point.
        toolbar.setLeftClickListener(view -> onCloseClick(view));
        frontImage.setOnClickListener(view -> onFrontPhotoClick(view));
        backImage.setOnClickListener(view -> onBackPhotoClick(view));
        issueDateEdit.setOnClickListener(view -> onIssueDateClick(view));
        validDateEdit.setOnClickListener(view -> onValidDateClick(view));
        findViewById(R.id.btn_finish).setOnClickListener(view -> onFinishClick(view));
        findViewById(R.id.tv_driverLicenseCodeScan).setOnClickListener(view -> onOcrScanClick(view));
    }

    private void onCloseClick(View view) {
        // Posts the shared close event so the activities subscribed to it finish, including this
        // one through onEvent; finish() is also called directly.
        EventBus.getDefault().post("event_close_user_profile_staps");
        finish();
    }

    /**
     * clickFlag records which image opened the menu so the clipped result can be routed to the
     * right view and path.
     */
    private void onFrontPhotoClick(View view) {
        clickFlag = R.id.iv_driver_license_front;
        showPhotoMenu(this, true, true);
    }

    private void onBackPhotoClick(View view) {
        clickFlag = R.id.iv_driver_license_back;
        showPhotoMenu(this, true, true);
    }

    private void onIssueDateClick(View view) {
        DatePickerHelper.showDatePicker(this, issueDateEdit);
    }

    private void onValidDateClick(View view) {
        DatePickerHelper.showDatePicker(this, validDateEdit);
    }

    private void onFinishClick(View v) {
        // Creates empty params when no "userParams" extra was passed, so there is always an object
        // to fill.
        if (authParams == null) {
            authParams = new UserAuthParams();
        }
        // A failed check has already shown its toast, so nothing is submitted.
        if (!validateInput()) return;
        fillAuthParams(authParams);
        authPresenter.userAuth(authParams, 1);
    }

    private void onOcrScanClick(View view) {
        // Scanning is refused until the "ocr_has_token" flag in SP is true.
        if (SP.INSTANCE.getBooleanValue("ocr_has_token") == false) {
            ToastUtils.show("token还未成功获取", false);
            return;
        }
        Intent intent = new Intent(UserProfileStapTowActivity.this, CameraActivity.class);
        // The camera writes to this temp file. onActivityResult reads getSaveFile again, so
        // both calls must resolve to the same path.
        intent.putExtra("outputFilePath", TempFileHelper.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_OCR);
    }

    /**
     * Checks the issue date, then the validity date, then the front photo, then the back photo,
     * and stops at the first blank one, so each tap shows at most one toast.
     */
    private boolean validateInput() {
        issueDate = issueDateEdit.getText().toString();
        validDate = validDateEdit.getText().toString();

        if (StringUtils.isBlank(issueDate)) {
            ToastUtils.show("驾驶证初次领证日期不能为空", false);
            return false;
        }

        if (StringUtils.isBlank(validDate)) {
            ToastUtils.show("驾驶证有效期不能为空", false);
            return false;
        }

        if (StringUtils.isBlank(frontPhotoPath)) {
            ToastUtils.show("请上传驾驶证照片", false);
            return false;
        }

        if (StringUtils.isBlank(backPhotoPath)) {
            ToastUtils.show("请上传驾驶证副页照片", false);
            return false;
        }

        return true;
    }

    /**
     * Copies the cached fields as they are. It relies on validateInput having run first, because
     * issueDate and validDate start as "".
     */
    public void fillAuthParams(UserAuthParams params) {
        // 驾驶证初次领证日期
        params.setDriverLicenseIssueDate(issueDate);
        // 驾驶证有效期限
        params.setDriverLicenseVld(validDate);
        // 驾驶证照片
        params.setDriverLicensePhotos(frontPhotoPath);
        // 驾驶证副页照片
        params.setDriverLicenseSecondPhotos(backPhotoPath);
    }

    @Subscribe
    public void onEvent(String tag) {
        // Any String posted on the default bus arrives here; only these two tags finish the
        // activity, so both the user and the car profile flows can close this step.
        if (TextUtils.equals("event_close_user_profile_staps", tag)
                || TextUtils.equals("event_close_car_profile_staps", tag)) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns without showing the loading view, so refreshData has nothing
        // to balance.
        if (requestCode == REQUEST_OCR && resultCode == Activity.RESULT_OK) {
            // The loading popup is balanced by refreshData in both the result and the error
            // callback of recognizeLicense.
            createPopup(R.layout.default_loading);
            recognizeLicense(UserProfileStapTowActivity.this, TempFileHelper.getSaveFile(getApplicationContext()).getAbsolutePath());
        }
    }

    /**
     * Sends the image file to the OCR SDK's driving-licence recognizer; the result arrives later
     * through the listener.
     */
    public void recognizeLicense(Context context, String filePath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance(context).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                parseResult(result);
            }

            // Parses the raw JSON into DrivingLicenceData and extracts the licence number,
            // first-issue date and validity. A missing entry becomes "", so the dialog still shows
            // its label with an empty value.
            public void parseResult(OcrResponseResult result) {
                UserProfileStapTowActivity.this.refreshData();
                DrivingLicenceData driverInfo = new Gson().fromJson(result.getJsonRes(), DrivingLicenceData.class);
                StringBuffer sb = new StringBuffer();
                String licenseId = driverInfo.getWords_result().get证号() == null ? "" : driverInfo.getWords_result().get证号().getWords();
                String issueDateText = driverInfo.getWords_result().get初次领证日期() == null ? "" : driverInfo.getWords_result().get初次领证日期().getWords();
                String validDateText = driverInfo.getWords_result().get有效期限() == null ? "" : driverInfo.getWords_result().get有效期限().getWords();
                sb.append("驾驶证号：").append(licenseId).append("\n")
                        .append("领证日期：").append(issueDateText).append("\n")
                        .append("有 效 期：").append(validDateText);

                // The form is changed only when the user confirms; cancel just dismisses the
                // dialog.
                dialog = new DialogBuilder(UserProfileStapTowActivity.this).showDialog(R.layout.info_display_dialog, new CommonDialog.DialogViewBinder() {
                    @Override
                    public void onView(View v) {
                        TextView textview = v.findViewById(R.id.dialogContent);
                        if (!TextUtils.isEmpty(sb.toString())) {
                            textview.setText(sb.toString());
                        }
                        CusButton dialogSure = v.findViewById(R.id.dialogSure);
                        CusButton dialogCancel = v.findViewById(R.id.dialogCancel);

                        dialogSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // An OCR date is applied only if it matches datePattern; for
                                // example "20150731" is parsed as yyyyMMdd and written as
                                // "2015-07-31". A non-matching value or a ParseException, which is
                                // only printed, leaves the field unchanged.
                                if (StringUtils.isNotBlank(issueDateText) && Pattern.matches(datePattern, issueDateText)) {
                                    try {
                                        issueDateEdit.setText(CountDownTimer.formatDate(
                                                CountDownTimer.parseDate(issueDateText, "yyyyMMdd"),
                                                "yyyy-MM-dd"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (StringUtils.isNotBlank(validDateText) && Pattern.matches(datePattern, validDateText)) {
                                    try {
                                        validDateEdit.setText(CountDownTimer.formatDate(
                                                CountDownTimer.parseDate(validDateText, "yyyyMMdd"),
                                                "yyyy-MM-dd"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                // Hides the loading view, logs the SDK message and shows a toast; the date fields
                // are left untouched.
                UserProfileStapTowActivity.this.refreshData();
                LogUtils.error(error.getMessage());
                ToastUtils.show("驾驶证识别有误", false);
            }
        });
    }
}
