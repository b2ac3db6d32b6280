/*
 * Collects the first step of a vehicle profile: vehicle type, dimensions, dates, plate, load
 * capacity, engine number and four photos, then submits them and opens CarProfileStapTowActivity.
 * On start, two presenter requests run: the type list fills the type picker and the saved vehicle
 * prefills the form. A vehicle license can be photographed and read by OCR, and the user confirms
 * before the form is overwritten. validateInput copies the field text into String fields, and
 * fillAuthParams then reads those fields, so the two must run in that order. String events posted
 * on EventBus close this screen together with the other profile steps.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cynelin.android.account.CarProfileStepPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.VehiclePresenter;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.VehicleInfoData;
import com.cynelin.android.communication.json.VehicleLicenseData;
import com.cynelin.android.communication.params.VehicleAuthParams;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.util.MaskTransformationMethod;
import com.cynelin.android.util.PlateNumberUtils;
import com.cynelin.android.util.TempFileHelper;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.MenuDialog;
import com.cynelin.android.view.picker.DatePickerHelper;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.CountDownTimer;
import com.cynelin.lib.framework.utils.DialogBuilder;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.CusButton;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.SquareImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DataCallback so that both presenters report results here, with the request flag in
 * the code argument.
 */
public class CarProfileStapOneActivity extends AbsPhotoAndAlbumActivity implements DataCallback {

    @ViewInjector.ViewId(R.id.toolbar)
    private NavigationTopView toolbar;

    @ViewInjector.ViewId(R.id.iv_driving_license)
    private SquareImageView ivDrivingLicense;

    @ViewInjector.ViewId(R.id.iv_sub_driving_license)
    private SquareImageView ivSubDrivingLicense;

    @ViewInjector.ViewId(R.id.iv_car_inner_pic)
    private SquareImageView ivCarInnerPic;

    @ViewInjector.ViewId(R.id.iv_car_inner_side)
    private SquareImageView ivCarInnerSide;

    @ViewInjector.ViewId(R.id.et_vehicleType)
    private EditText etVehicleType;

    @ViewInjector.ViewId(R.id.et_vehicleLength)
    private EditText etVehicleLength;

    @ViewInjector.ViewId(R.id.et_vehicleWidth)
    private EditText etVehicleWidth;

    @ViewInjector.ViewId(R.id.et_vehicleHeight)
    private EditText etVehicleHeight;

    @ViewInjector.ViewId(R.id.et_drivingLicenseVld)
    private EditText etDrivingLicenseVld;

    @ViewInjector.ViewId(R.id.et_vehicleRegisterTime)
    private EditText etVehicleRegisterTime;

    @ViewInjector.ViewId(R.id.et_vehicleCode)
    private EditText etVehicleCode;

    @ViewInjector.ViewId(R.id.et_carryingCapacity)
    private EditText etCarryingCapacity;

    @ViewInjector.ViewId(R.id.et_engineNo)
    private EditText etEngineNo;

    /**
     * Built on the first tap of the type field and reused for every later tap.
     */
    private MenuDialog vehicleTypeDialog;

    /**
     * These hold the field text only after validateInput has accepted it. Until then they are null
     * or keep the values from the last submit attempt.
     */
    private String vehicleType;
    private String vehicleLength;
    private String vehicleWidth;
    private String vehicleHeight;
    private String drivingLicenseVld;
    private String vehicleRegisterTime;
    private String vehicleCode;
    private String carryingCapacity;
    private String engineNo;

    /**
     * Each path is set either from the server data in fillForm or from a clipped photo in
     * onPhotoClipped. All four must be non-blank for validateInput to return true.
     */
    private String drivingLicensePhotoPath;
    private String drivingLicenseSecondPhotoPath;
    private String vehicleInsidePhotoPath;
    private String vehicleSidePhotoPath;

    /**
     * Matches eight digits as yyyyMMdd with a month from 01 to 12 and a day whose first digit is 0
     * to 3. For example, "20190315" matches, but "20191315" fails on month 13.
     */
    public final String registerDatePattern = "^[0-9]{4}(0[1-9]|1[0-2])[0-3]{1}[0-9]{1}$";

    private CarProfileStepPresenter listPresenter = null;
    private VehiclePresenter vehiclePresenter = null;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created on the first Next tap and reused for every later submit. onSuccess writes the
     * returned vehicle id into it before it is handed to the next step.
     */
    VehicleAuthParams authParams = null;
    ArrayList<String> vehicleTypes = new ArrayList<>();

    /**
     * Set from the vehicle info response. vehicleId stays null until that response arrives, so a
     * submit made before it sends a null id.
     */
    VehicleInfoData vehicleInfo = null;
    private String vehicleId = null;

    /**
     * Kept as a field so that the buttons inside the dialog's view binder can dismiss it.
     */
    CommonDialog infoDialog = null;

    /**
     * Tags the camera launch in onScanClick so that onActivityResult handles only that result.
     */
    private static final int OCR_REQUEST_CODE = 120;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. onEvent receives the close events while
        // the activity lives.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_car_profile_stap_one, this);
    }

    /**
     * Request flags passed to the presenters and echoed back to onSuccess. They must stay
     * distinct, because all three responses arrive through that single callback.
     */
    public static final int LIST_REQUEST = 0x9999;
    public static final int VEHICLE_INFO_REQUEST = 0x2;
    public static final int SUBMIT_REQUEST = 0x3;
    public static final String EXTRA_VEHICLE_INFO = "VehicleInfoData";
    private VehicleInfoData initialVehicleInfo;

    // Reads the vehicle data passed with the intent
    private void readVehicleInfoExtra() {
        if (null != getIntent()) {
            initialVehicleInfo = (VehicleInfoData)getIntent().getSerializableExtra(EXTRA_VEHICLE_INFO);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each presenter is created once and gets this activity as its callback.
        if (listPresenter == null) listPresenter = new CarProfileStepPresenter(CarProfileStapOneActivity.this, this);
        if (vehiclePresenter == null) vehiclePresenter = new VehiclePresenter(CarProfileStapOneActivity.this, this);

        // Both fetches return through onSuccess. The form is filled only when the vehicle
        // info response arrives.
        listPresenter.fetchVehicleTypes(LIST_REQUEST);
        vehiclePresenter.fetchVehicleInfo(VEHICLE_INFO_REQUEST);

        // Runs after a photo has been clipped. wrapper.clickFlg carries the clickFlag that was set
        // before the photo menu opened, which tells onPhotoClipped which slot to update.
        callback = (ClipActivity.ClipPhotoWrapper wrapper) -> {
            onPhotoClipped(wrapper);
        };

        // Not focusable, so tapping opens the date picker from onCreated instead of the
        // keyboard.
        etDrivingLicenseVld.setFocusable(false);
        etVehicleRegisterTime.setFocusable(false);

        // A TransformationMethod changes only what is drawn, so getText in validateInput still
        // returns the plate as typed.
        etVehicleCode.setTransformationMethod(new MaskTransformationMethod());
    }

    private void onPhotoClipped(ClipActivity.ClipPhotoWrapper wrapper) {
        // A flag that matches none of the four photo views is ignored, and no path changes.
        switch (wrapper.clickFlg) {
            case R.id.iv_driving_license:
                loadImage(wrapper.serverImgPath, ivDrivingLicense);
                // The stored path goes through ImageUtils.getImagePath. fillForm, by contrast,
                // stores the server values unchanged.
                drivingLicensePhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            case R.id.iv_sub_driving_license:
                loadImage(wrapper.serverImgPath, ivSubDrivingLicense);
                drivingLicenseSecondPhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            case R.id.iv_car_inner_pic:
                loadImage(wrapper.serverImgPath, ivCarInnerPic);
                vehicleInsidePhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            case R.id.iv_car_inner_side:
                loadImage(wrapper.serverImgPath, ivCarInnerSide);
                vehicleSidePhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
        }
    }

    /**
     * Numeric values become text by concatenation with an empty string; for example, a length of
     * 4.2 shows as "4.2". This method runs only from the vehicle info branch of onSuccess.
     */
    private void fillForm(VehicleInfoData data) {
        etVehicleType.setText(data.getVehicleType());
        etVehicleLength.setText("" + data.getVehicleLength());
        etVehicleWidth.setText("" + data.getVehicleWidth());
        etVehicleHeight.setText("" + data.getVehicleHeight());
        etDrivingLicenseVld.setText(data.getDrivingLicenseVld());
        etVehicleRegisterTime.setText(data.getVehicleRegisterTime());
        etVehicleCode.setText(data.getVehicleCode());
        etCarryingCapacity.setText("" + data.getCarryingCapacity());
        etEngineNo.setText(data.getEngineNo());

        // A photo field overwrites the path only when it is non-blank. A blank value leaves any
        // existing path, including one from a clipped photo.
        if (StringUtils.isNotBlank(data.getDrivingLicensePhotos())) {
            loadImage(data.getDrivingLicensePhotos(), ivDrivingLicense);
            drivingLicensePhotoPath = data.getDrivingLicensePhotos();
        }

        if (StringUtils.isNotBlank(data.getDrivingLicenseSecondPhotos())) {
            loadImage(data.getDrivingLicenseSecondPhotos(), ivSubDrivingLicense);
            drivingLicenseSecondPhotoPath = data.getDrivingLicenseSecondPhotos();
        }

        if (StringUtils.isNotBlank(data.getVehicleInsidePhotos())) {
            loadImage(data.getVehicleInsidePhotos(), ivCarInnerPic);
            vehicleInsidePhotoPath = data.getVehicleInsidePhotos();
        }

        if (StringUtils.isNotBlank(data.getVehicleSidePhotos())) {
            loadImage(data.getVehicleSidePhotos(), ivCarInnerSide);
            vehicleSidePhotoPath = data.getVehicleSidePhotos();
        }
    }

    @Override
    protected void onCreated() {
        super.onCreated();

        // The listeners are attached here, where the views are available, and each one forwards to
        // a private handler below.
        toolbar.setLeftClickListener((View v) -> {
            onCloseClick(v);
        });
        ivDrivingLicense.setOnClickListener((View v) -> {
            onDrivingLicenseClick(v);
        });
        ivSubDrivingLicense.setOnClickListener((View v) -> {
            onSubDrivingLicenseClick(v);
        });
        ivCarInnerPic.setOnClickListener((View v) -> {
            onCarInnerPicClick(v);
        });
        ivCarInnerSide.setOnClickListener((View v) -> {
            onCarSidePicClick(v);
        });
        etVehicleType.setOnClickListener((View v) -> {
            onVehicleTypeClick(v);
        });
        etDrivingLicenseVld.setOnClickListener((View v) -> {
            onLicenseDateClick(v);
        });
        etVehicleRegisterTime.setOnClickListener((View v) -> {
            onRegisterDateClick(v);
        });
        findViewById(R.id.btn_next).setOnClickListener((View v) -> {
            onNextClick(v);
        });
        findViewById(R.id.tv_drivingLicenseCodeScan).setOnClickListener((View v) -> {
            onScanClick(v);
        });
    }

    private void onCloseClick(View v) {
        // Other step screens that subscribe to this string also finish. This activity's own
        // onEvent receives it as well.
        EventBus.getDefault().post("event_close_car_profile_staps");
        finish();
    }

    private void onDrivingLicenseClick(View v) {
        // The slot flag must be set before the menu opens, because the clip callback reads it back
        // through wrapper.clickFlg.
        clickFlag = R.id.iv_driving_license;
        showPhotoMenu(this, true, true);
    }

    private void onSubDrivingLicenseClick(View v) {
        clickFlag = R.id.iv_sub_driving_license;
        showPhotoMenu(this, true, true);
    }

    private void onCarInnerPicClick(View v) {
        clickFlag = R.id.iv_car_inner_pic;
        showPhotoMenu(this, true, true);
    }

    private void onCarSidePicClick(View v) {
        clickFlag = R.id.iv_car_inner_side;
        showPhotoMenu(this, true, true);
    }

    private void onVehicleTypeClick(View v) {
        if (vehicleTypeDialog == null) {
            // Choosing an item closes the dialog and writes the text into the type field. That
            // field is not validated against the list.
            vehicleTypeDialog = new MenuDialog(this, vehicleTypes, new MenuDialog.OnMenuItemClickListener() {
                @Override
                public void onItemSelected(String item) {
                    vehicleTypeDialog.dismiss();
                    etVehicleType.setText(item);
                }
            });
            vehicleTypeDialog.setCheckAdjacent(true);
        }
        vehicleTypeDialog.show();
    }

    private void onRegisterDateClick(View v) {
        DatePickerHelper.showDatePicker(this, etVehicleRegisterTime);
    }

    private void onLicenseDateClick(View v) {
        DatePickerHelper.showDatePicker(this, etDrivingLicenseVld);
    }

    private void onNextClick(View v) {
        // If validation fails, a toast has already been shown and nothing is sent.
        if (authParams == null) authParams = new VehicleAuthParams();
        if (!validateInput()) return;

        // This must follow validateInput, because it reads the String fields that validateInput
        // just filled.
        fillAuthParams(authParams);

        // The response returns through onSuccess with SUBMIT_REQUEST, and only a non-null response
        // moves on to step two.
        vehiclePresenter.vehicleAuth(authParams, SUBMIT_REQUEST);
    }

    private void onScanClick(View v) {
        // Scanning is blocked until the OCR token flag has been saved as true in SP.
        if (!SP.INSTANCE.getBooleanValue("ocr_has_token")) {
            ToastUtils.show("token还未成功获取", false);
            return;
        }
        // CameraActivity writes the photo to this path. onActivityResult reads the file back from
        // TempFileHelper.getSaveFile, so both calls must resolve to the same file.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                TempFileHelper.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, OCR_REQUEST_CODE);
    }

    @Override
    public void onLoadMore(Object data, int code) {

    }

    @Override
    public void onSuccess(Object data, int code) {
        // A null response is ignored for every request, leaving the screen unchanged.
        if (code == SUBMIT_REQUEST) {
            if (data != null) {
                AuthData authData = (AuthData) data;

                // The vehicle id returned by the server replaces the one that fillAuthParams
                // copied in, so step two receives the id from this response.
                authParams.setVehicleId(authData.getVehicleId());

                Intent intent = new Intent();
                intent.setClass(CarProfileStapOneActivity.this, CarProfileStapTowActivity.class);
                // vehicleInfo is null here if the vehicle info request has not returned a non-null
                // response.
                intent.putExtra("vehicleInfoData", vehicleInfo);
                intent.putExtra("params", authParams);
                // fromUser is passed on only when it is non-empty, so an empty value adds no
                // extra.
                String fromUser = getIntent().getStringExtra("fromUser");
                if (!TextUtils.isEmpty(fromUser)) {
                    intent.putExtra("fromUser", fromUser);
                }
                startActivity(intent);
            }
        }
        if (code == LIST_REQUEST) {
            if (data != null) {
                // Replaces the list reference. A type dialog built earlier keeps the list it was
                // given when it was created.
                vehicleTypes = (ArrayList<String>) data;
            }
        }
        if (code == VEHICLE_INFO_REQUEST) {
            if (data != null) {
                vehicleInfo = (VehicleInfoData) data;
                if (vehicleInfo != null) {
                    vehicleId = vehicleInfo.getVehicleId();
                    fillForm(vehicleInfo);
                }
            }
        }
    }

    @Override
    public void onFailure(int err, int code) {

    }

    // Validates the form and keeps the entered values
    private boolean validateInput() {
        // The checks run in a fixed order, and the first empty field shows a toast and returns
        // false. For example, with type and length filled and width empty, vehicleType and
        // vehicleLength are updated, the width toast shows, and the fields after width keep their
        // old values.
        if (TextUtils.isEmpty(etVehicleType.getText().toString())) {
            ToastUtils.show("车辆类型不能为空", false);
            return false;
        }
        vehicleType = etVehicleType.getText().toString();

        if (TextUtils.isEmpty(etVehicleLength.getText().toString())) {
            ToastUtils.show("车长不能为空", false);
            return false;
        }
        vehicleLength = etVehicleLength.getText().toString();

        if (TextUtils.isEmpty(etVehicleWidth.getText().toString())) {
            ToastUtils.show("车宽不能为空", false);
            return false;
        }
        vehicleWidth = etVehicleWidth.getText().toString();

        if (TextUtils.isEmpty(etVehicleHeight.getText().toString())) {
            ToastUtils.show("车高不能为空", false);
            return false;
        }
        vehicleHeight = etVehicleHeight.getText().toString();

        if (TextUtils.isEmpty(etDrivingLicenseVld.getText().toString())) {
            ToastUtils.show("行驶证有效期不能为空", false);
            return false;
        }
        drivingLicenseVld = etDrivingLicenseVld.getText().toString();

        if (TextUtils.isEmpty(etVehicleRegisterTime.getText().toString())) {
            ToastUtils.show("注册日期不能为空", false);
            return false;
        }
        vehicleRegisterTime = etVehicleRegisterTime.getText().toString();

        if (TextUtils.isEmpty(etVehicleCode.getText().toString())) {
            ToastUtils.show("车牌号不能为空", false);
            return false;
        }
        // The plate is upper-cased both before the check and before it is stored, so lowercase
        // input passes when its upper-case form is valid.
        if (!PlateNumberUtils.isPlateNumber(etVehicleCode.getText().toString().toUpperCase())) {
            ToastUtils.show("车牌号格式不正确", false);
            return false;
        }
        vehicleCode = etVehicleCode.getText().toString().toUpperCase();

        if (TextUtils.isEmpty(etCarryingCapacity.getText().toString())) {
            ToastUtils.show("载重不能为空", false);
            return false;
        }
        carryingCapacity = etCarryingCapacity.getText().toString();

        if (TextUtils.isEmpty(etEngineNo.getText().toString())) {
            ToastUtils.show("发动机号不能为空", false);
            return false;
        }
        engineNo = etEngineNo.getText().toString();

        // The photo checks run after all the text checks, in the order license, second license,
        // side, inside.
        if (StringUtils.isBlank(drivingLicensePhotoPath)) {
            ToastUtils.show("请上传行驶证照片", false);
            return false;
        }

        if (StringUtils.isBlank(drivingLicenseSecondPhotoPath)) {
            ToastUtils.show("请上传行驶副证照片", false);
            return false;
        }

        if (StringUtils.isBlank(vehicleSidePhotoPath)) {
            ToastUtils.show("请上传车辆侧面照片", false);
            return false;
        }

        if (StringUtils.isBlank(vehicleInsidePhotoPath)) {
            ToastUtils.show("请上传车辆内部照片", false);
            return false;
        }

        return true;
    }

    /**
     * TextUtils.isEmpty in validateInput lets whitespace-only text through, but isNotBlank here
     * turns it into 0F. For example, "  " for the width is sent as 0F, while "4.2" becomes 4.2F.
     * Any other text that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public void fillAuthParams(VehicleAuthParams params) {
        if (params == null) params = new VehicleAuthParams();
        // vehicleId comes from the vehicle info response, not from the form.
        params.setVehicleId(vehicleId);
        params.setVehicleType(vehicleType);
        params.setVehicleLength(StringUtils.isNotBlank(vehicleLength) ? Float.parseFloat(vehicleLength) : 0F);
        params.setVehicleWidth(StringUtils.isNotBlank(vehicleWidth) ? Float.parseFloat(vehicleWidth) : 0F);
        params.setVehicleHeight(StringUtils.isNotBlank(vehicleHeight) ? Float.parseFloat(vehicleHeight) : 0F);
        params.setDrivingLicenseVld(drivingLicenseVld);
        params.setVehicleRegisterTime(vehicleRegisterTime);
        params.setVehicleCode(vehicleCode);
        params.setCarryingCapacity(StringUtils.isNotBlank(carryingCapacity) ? Float.parseFloat(carryingCapacity) : 0F);
        params.setEngineNo(engineNo);

        params.setDrivingLicensePhotos(drivingLicensePhotoPath);
        params.setDrivingLicenseSecondPhotos(drivingLicenseSecondPhotoPath);
        params.setVehicleSidePhotos(vehicleSidePhotoPath);
        params.setVehicleInsidePhotos(vehicleInsidePhotoPath);
    }

    @Subscribe
    public void onEvent(String event) {
        // Either close string finishes this screen. Any other string event is ignored.
        if (TextUtils.equals("event_close_car_profile_staps", event) ||
                TextUtils.equals("event_close_user_profile_staps", event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera result is ignored, and the form stays unchanged.
        if (requestCode == OCR_REQUEST_CODE && resultCode == RESULT_OK) {
            recognizeLicense(this,
                    TempFileHelper.getSaveFile(getApplicationContext()).getAbsolutePath());
        }
    }

    public void recognizeLicense(Context context, String filePath) {
        OcrRequestParams param = new OcrRequestParams();
        // Reads the image file that CameraActivity wrote to the temp path.
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeVehicleLicense(param, new OnResultListener() {
            @Override
            public void onResult(Object result) {
                // The SDK passes a plain Object, which is cast to OcrResponseResult before
                // parsing.
                onOcrResult((OcrResponseResult)result);
            }

            public void onOcrResult(OcrResponseResult result) {
                refreshData();

                Gson gson = new Gson();
                // The raw JSON is parsed with Gson. A null words_result shows a toast and stops
                // before any dialog opens.
                VehicleLicenseData licenseData = gson.fromJson(result.getJsonRes(), VehicleLicenseData.class);

                if (null == licenseData.getWords_result()) {
                    ToastUtils.show("行驶证识别异常", false);
                    return;
                }

                StringBuffer summary = new StringBuffer();

                // Any field missing from the result becomes an empty string, so its label still
                // shows in the summary, just with no value.
                String registerDate = licenseData.getWords_result().get注册日期() == null ? "" : licenseData.getWords_result().get注册日期().getWords();
                String vehicleIdentCode = licenseData.getWords_result().get车辆识别代号() == null ? "" : licenseData.getWords_result().get车辆识别代号().getWords();
                String brandModel = licenseData.getWords_result().get品牌型号() == null ? "" : licenseData.getWords_result().get品牌型号().getWords();
                String engineNumber = licenseData.getWords_result().get发动机号码() == null ? "" : licenseData.getWords_result().get发动机号码().getWords();
                String plateNumber = licenseData.getWords_result().get号牌号码() == null ? "" : licenseData.getWords_result().get号牌号码().getWords();

                // The summary has five labelled lines. Only the register date, plate and engine
                // number are later written into the form, and the identification code and brand
                // model are only displayed.
                summary.append("注册日期：").append(registerDate).append("\n")
                        .append("车牌号码：").append(plateNumber).append("\n")
                        .append("识别代号：").append(vehicleIdentCode).append("\n")
                        .append("发动机号：").append(engineNumber).append("\n")
                        .append("品牌型号：").append(brandModel);

                infoDialog = new DialogBuilder(CarProfileStapOneActivity.this)
                        .showDialog(R.layout.info_display_dialog, new CommonDialog.DialogViewBinder() {
                            @Override
                            public void onView(View view) {
                                TextView content = view.findViewById(R.id.dialogContent);
                                // The labels make the summary non-empty, so the content text is
                                // always set.
                                if(!TextUtils.isEmpty(summary.toString())) {
                                    content.setText(summary.toString());
                                }
                                CusButton sureButton = view.findViewById(R.id.dialogSure);
                                CusButton cancelButton = view.findViewById(R.id.dialogCancel);
                                sureButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The form changes only after the user confirms. Cancel
                                        // just dismisses the dialog.
                                        infoDialog.dismiss();

                                        // A date that fails the pattern is skipped. A matching one
                                        // is converted from yyyyMMdd to yyyy-MM-dd; for example,
                                        // "20190315" becomes "2019-03-15". A ParseException is
                                        // printed and leaves the field unchanged.
                                        if (StringUtils.isNotBlank(registerDate) && Pattern.matches(registerDatePattern, registerDate)) {
                                            try {
                                                etVehicleRegisterTime.setText(CountDownTimer.formatDate(CountDownTimer.parseDate(registerDate, "yyyyMMdd"), "yyyy-MM-dd"));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The plate and engine number overwrite their fields only
                                        // when non-blank. The plate is written as recognised, and
                                        // validateInput upper-cases it later.
                                        if (StringUtils.isNotBlank(plateNumber)) {
                                            etVehicleCode.setText(plateNumber);
                                        }

                                        if (StringUtils.isNotBlank(engineNumber)) {
                                            etEngineNo.setText(engineNumber);
                                        }
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        infoDialog.dismiss();
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onError(OCRError ocrError) {
                // On an OCR error the message is logged, a toast is shown, and the form is left
                // unchanged.
                LogUtils.error(ocrError.getMessage());
                ToastUtils.show("行驶证识别有误", false);
            }
        });
    }

}
