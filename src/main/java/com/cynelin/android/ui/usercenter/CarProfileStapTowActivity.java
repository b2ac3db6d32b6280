/*
 * Second step of a vehicle profile flow. It takes the VehicleAuthParams from the "params" extra
 * and, if a "vehicleInfoData" extra is present, fills the form from it. The user fills five fields
 * and picks two photos; on finish the form is copied into those params and sent through
 * VehiclePresenter with request code 1. Photo picking goes through the parent's photo menu, and
 * each crop result comes back to onPhotoClipped carrying a flag that says which of the two image
 * views it is for. The presenter answers through the DataCallback methods, and onSuccess chooses
 * the next screen. The activity is registered on EventBus from initView until onDestroy, so a
 * close tag posted by any step finishes this one too.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.VehiclePresenter;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.VehicleInfoData;
import com.cynelin.android.communication.params.VehicleAuthParams;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.view.CarStapProgressView;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.picker.DatePickerHelper;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.SquareImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆信息保存第二步：保险与行驶证
 */
public class CarProfileStapTowActivity extends AbsPhotoAndAlbumActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.stap_progress)
    private CarStapProgressView progressView;
    @ViewInjector.ViewId(id = R.id.et_insuranceVld)
    private EditText insuranceVldEdit;//保险有效期
    @ViewInjector.ViewId(id = R.id.et_thirdInsurancePrice)
    private EditText thirdInsurancePriceEdit;//三者险金额
    @ViewInjector.ViewId(id = R.id.et_vehicleIdentificationCode)
    private EditText identificationCodeEdit;//车架号
    @ViewInjector.ViewId(id = R.id.et_brandModel)
    private EditText brandModelEdit;//品牌型号
    @ViewInjector.ViewId(id = R.id.et_drivingLicenseCode)
    private EditText drivingLicenseCodeEdit;//驾驶证档案编号
    @ViewInjector.ViewId(id = R.id.iv_insurance_of_car)
    private SquareImageView insuranceImage;//保险单照片
    @ViewInjector.ViewId(id = R.id.iv_vehicleLsaPhotos)
    private SquareImageView vehicleLsaImage;//车辆照片

    /**
     * Photo references that validateInput requires to be non-blank. They start empty and are set
     * either by a crop result (ImageUtils.getImagePath of the upload key) or, unchanged, from the
     * prefilled record.
     */
    private String insurancePhotoPath = "", vehicleLsaPhotoPath = "";
    /**
     * Comes from the previous step through the intent and is filled in place by fillAuthParams
     * just before sending; getSerializableExtra gives null when the extra is absent.
     */
    private VehicleAuthParams authParams = null;
    private VehiclePresenter authPresenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before the layout is attached so that close tags reach onEvent from the
        // start; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_car_profile_stap_two, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This screen is the second step, so the header shows the first one as done.
        progressView.setStepOneDone();
        authParams = (VehicleAuthParams) getIntent().getSerializableExtra("params");
        authPresenter = new VehiclePresenter(this, this);
        // Crop results handed to the parent's callback field are forwarded to onPhotoClipped.
        callback = wrapper -> onPhotoClipped(wrapper);
        // Not focusable, so a tap does not place a cursor or bring up the keyboard; the click
        // listener set in onCreated opens a date picker that writes yyyy-MM-dd into this field.
        insuranceVldEdit.setFocusable(false);
        VehicleInfoData vehicleInfo = (VehicleInfoData) getIntent().getSerializableExtra("vehicleInfoData");
        // Without a stored record, every field and both photo paths stay empty.
        if (vehicleInfo != null) {
            fillVehicleInfo(vehicleInfo);
        }
    }

    /**
     * Compares clickFlg with the two view ids that onPhotoClick stores. Any other flag falls to
     * default, so neither image nor path changes.
     */
    private void onPhotoClipped(ClipActivity.ClipPhotoWrapper wrapper) {
        switch (wrapper.clickFlg) {
            case R.id.iv_insurance_of_car:
                loadImage(wrapper.serverImgPath, insuranceImage);
                // The preview is loaded from the upload key, while the stored path is what
                // ImageUtils.getImagePath derives from that key; the derived path is what gets
                // sent.
                insurancePhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            case R.id.iv_vehicleLsaPhotos:
                loadImage(wrapper.serverImgPath, vehicleLsaImage);
                vehicleLsaPhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
                break;
            default:
                break;
        }
    }

    /**
     * Text fields are copied as they are. A photo is shown and its path kept only when the stored
     * value is not blank, so a blank one leaves the path empty and validation will ask for a new
     * photo.
     */
    public void fillVehicleInfo(VehicleInfoData info) {
        insuranceVldEdit.setText(info.getInsuranceVld());
        thirdInsurancePriceEdit.setText(info.getThirdInsurancePrice());
        identificationCodeEdit.setText(info.getVehicleIdentificationCode());
        brandModelEdit.setText(info.getBrandModel());
        drivingLicenseCodeEdit.setText(info.getDrivingLicenseCode());
        if (StringUtils.isNotBlank(info.getInsurancePhotos())) {
            loadImage(info.getInsurancePhotos(), insuranceImage);
            insurancePhotoPath = info.getInsurancePhotos();
        }
        if (StringUtils.isNotBlank(info.getVehicleLsaPhotos())) {
            loadImage(info.getVehicleLsaPhotos(), vehicleLsaImage);
            vehicleLsaPhotoPath = info.getVehicleLsaPhotos();
        }
    }

    @Override
    public void onLoadMore(Object response, int what) {
    }

    @Override
    public void onSuccess(Object response, int what) {
        // Only code 1, the vehicleAuth call from onFinishClick, leads to another screen.
        if (what == 1) {
            // A null response is replaced by a new AuthData, so the status check below still runs.
            AuthData authData = response == null ? new AuthData() : (AuthData) response;
            String fromUser = getIntent().getStringExtra("fromUser");
            // A driver status other than 3, with no "fromUser" extra, opens the first driver
            // profile step with "fromCar" set to "YES". Status 3, or any status when "fromUser" is
            // present, opens the final car step.
            if (authData.getDriverAuthStatus() != 3 && TextUtils.isEmpty(fromUser)) {
                Intent intent = new Intent(this, UserProfileStapOneActivity.class);
                intent.putExtra("fromCar", "YES");
                startActivity(intent);
            } else {
                startActivity(new Intent(this, CarProfileStapFinalActivity.class));
            }
        }
    }

    @Override
    public void onFailure(int err, int what) {

    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // Each photo view passes its own id as the flag, which onPhotoClipped later checks.
        toolbar.setLeftClickListener(view -> onCloseClick(view));
        insuranceImage.setOnClickListener(view -> onPhotoClick(R.id.iv_insurance_of_car));
        vehicleLsaImage.setOnClickListener(view -> onPhotoClick(R.id.iv_vehicleLsaPhotos));
        insuranceVldEdit.setOnClickListener(view -> DatePickerHelper.showDatePicker(this, insuranceVldEdit));
        findViewById(R.id.btn_finish).setOnClickListener(view -> onFinishClick(view));
    }

    private void onCloseClick(View view) {
        // The close tag reaches onEvent in every registered step, finishing all of them; finish()
        // also closes this one directly.
        EventBus.getDefault().post("event_close_car_profile_staps");
        finish();
    }

    private void onPhotoClick(int flag) {
        // Kept in the parent's clickFlag so the crop result can be matched to the tapped image.
        clickFlag = flag;
        showPhotoMenu(this, true, true);
    }

    private void onFinishClick(View v) {
        // Nothing is sent until every field and both photos are present; the first missing item
        // shows its own toast.
        if (!validateInput()) return;
        // Fills the params from the previous step in place and sends them with code 1, the code
        // onSuccess checks.
        fillAuthParams(authParams);
        authPresenter.vehicleAuth(authParams, 1);
    }

    /**
     * Checks run in screen order and stop at the first blank value, so only one message shows at a
     * time; the two photo paths are checked last.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(insuranceVldEdit.getText().toString())) {
            ToastUtils.show("保险有效期不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(thirdInsurancePriceEdit.getText().toString())) {
            ToastUtils.show("三者险金额不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(identificationCodeEdit.getText().toString())) {
            ToastUtils.show("车架号不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(brandModelEdit.getText().toString())) {
            ToastUtils.show("品牌型号不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(drivingLicenseCodeEdit.getText().toString())) {
            ToastUtils.show("驾驶证档案编号不能为空", false);
            return false;
        }
        if (StringUtils.isBlank(insurancePhotoPath)) {
            ToastUtils.show("请上传保险单照片", false);
            return false;
        }
        if (StringUtils.isBlank(vehicleLsaPhotoPath)) {
            ToastUtils.show("请上传车辆照片", false);
            return false;
        }
        return true;
    }

    public void fillAuthParams(VehicleAuthParams params) {
        params.setInsuranceVld(insuranceVldEdit.getText().toString());
        // The amount text is parsed to a float, for example "500000" becomes 500000.0f.
        params.setThirdInsurancePrice(Float.parseFloat(thirdInsurancePriceEdit.getText().toString()));
        params.setVehicleIdentificationCode(identificationCodeEdit.getText().toString());
        params.setBrandModel(brandModelEdit.getText().toString());
        params.setDrivingLicenseCode(drivingLicenseCodeEdit.getText().toString());
        params.setInsurancePhotos(insurancePhotoPath);
        params.setVehicleLsaPhotos(vehicleLsaPhotoPath);
    }

    @Subscribe
    public void onEvent(String tag) {
        // The close tags of both the user steps and the car steps finish this screen.
        if (TextUtils.equals("event_close_user_profile_staps", tag)
                || TextUtils.equals("event_close_car_profile_staps", tag)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that later tags no longer reach this finished instance.
        EventBus.getDefault().unregister(this);
    }
}
