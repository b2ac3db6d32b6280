/*
 * Shows the vehicle profile: it requests vehicle info with code 1, fills text and photo views from
 * it, and flags driving licence and insurance validity. Expiry status 1 shows an about-to-expire
 * tip and 2 an expired tip. Either status reveals the update button, which opens
 * CarProfileStapOneActivity with the loaded data. The activity registers with EventBus in
 * initView, unregisters in onDestroy, and finishes when CarProfileStapFinalActivity posts
 * "event_close_car_profile_staps".
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.VehiclePresenter;
import com.cynelin.android.communication.json.VehicleInfoData;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarProfileActivity extends BaseActivity {

    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.tv_vehicleType)
    private TextView vehicleTypeView; // 车辆类型
    @ViewInjector.ViewId(id = R.id.tv_vehicleLength)
    private TextView vehicleLengthView; // 车身长度
    @ViewInjector.ViewId(id = R.id.tv_drivingLicenseCode)
    private TextView drivingLicenseCodeView; // 驾驶证档案编号
    @ViewInjector.ViewId(id = R.id.tv_drivingLicenseVld)
    private TextView drivingLicenseVldView; // 驾驶证档案有效期
    @ViewInjector.ViewId(id = R.id.tv_drivingLicenseVldTip)
    private TextView drivingLicenseVldTipView; // 驾驶证档案有效期提示
    @ViewInjector.ViewId(id = R.id.tv_vehicleRegisterTime)
    private TextView vehicleRegisterTimeView;   // 初次登记日期
    @ViewInjector.ViewId(id = R.id.tv_vehicleCode)
    private TextView vehicleCodeView;   //车辆编号
    @ViewInjector.ViewId(id = R.id.tv_carryingCapacity)
    private TextView carryingCapacityView; // 吨位
    @ViewInjector.ViewId(id = R.id.tv_vehicleIdentificationCode)
    private TextView vehicleIdentificationCodeView; // 车架号
    @ViewInjector.ViewId(id = R.id.tv_engineNo)
    private TextView engineNoView; // 发动机号
    @ViewInjector.ViewId(id = R.id.tv_brandModel)
    private TextView brandModelView; // 品牌型号
    @ViewInjector.ViewId(id = R.id.tv_insuranceVld)
    private TextView insuranceVldView;  //保险有效期
    @ViewInjector.ViewId(id = R.id.tv_insuranceVldTip)
    private TextView insuranceVldTipView;  //保险有效期提示
    @ViewInjector.ViewId(id = R.id.tv_thirdInsurancePrice)
    private TextView thirdInsurancePriceView;    //三者险金额
    @ViewInjector.ViewId(id = R.id.iv_drivingLicensePhotos)
    private ImageView drivingLicensePhotosView;  //正本照片
    @ViewInjector.ViewId(id = R.id.iv_drivingLicenseSecondPhotos)
    private ImageView drivingLicenseSecondPhotosView;  //副本照片
    @ViewInjector.ViewId(id = R.id.iv_vehicleLsaPhotos)
    private ImageView vehicleLsaPhotosView;
    @ViewInjector.ViewId(id = R.id.iv_vehicleSidePhotos)
    private ImageView vehicleSidePhotosView;    //侧面照片
    @ViewInjector.ViewId(id = R.id.iv_insurancePhotos)
    private ImageView insurancePhotosView;      //保险单照片
    @ViewInjector.ViewId(id = R.id.btn_update_car_profile)
    private StatusButton submitButton;
    /**
     * Null until the first code 1 response, so a submit tap before then does nothing.
     */
    private VehicleInfoData vehicleInfo = null;
    private VehiclePresenter presenter = null;
    /**
     * The presenter reports here; only code 1 successes with data are handled.
     */
    private DataCallback presenterCallback = new DataCallback() {
        @Override
        public void onLoadMore(Object data, int code) {

        }

        @Override
        public void onSuccess(Object data, int code) {
            // The code must match the 1 passed to fetchVehicleInfo in initData.
            if (1 == code && data != null) {
                bindVehicleInfo((VehicleInfoData) data);
            }
        }

        @Override
        public void onFailure(int err, int code) {

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without registration onEvent would never
        // receive the close event.
        EventBus.getDefault().register(this);
        attachLayout(R.layout.act_car_profile_show, this);
        presenter = new VehiclePresenter(presenterCallback, this);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        if (vehicleInfo != null) {
            Intent intent = new Intent(this, CarProfileStapOneActivity.class);
            // The next screen must read the same "VehicleInfoData" key; putExtra with this object
            // needs it to be Serializable or Parcelable.
            intent.putExtra("VehicleInfoData", vehicleInfo);
            startActivity(intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.fetchVehicleInfo(1);
    }

    private void bindVehicleInfo(VehicleInfoData data) {
        // The button is only ever shown here, when either document has status 1 (about to expire)
        // or 2 (expired); other values leave it as the layout sets it.
        if (data.getDrivingLicenseVldExpire() == 1
                || data.getInsuranceVldExpire() == 1
                || data.getDrivingLicenseVldExpire() == 2
                || data.getInsuranceVldExpire() == 2) {
            submitButton.setVisibility(View.VISIBLE);
        }
        // Stored for onSubmitClick before the views are filled.
        vehicleInfo = data;
        // Null or empty strings are shown as empty text.
        vehicleTypeView.setText(TextUtils.isEmpty(data.getVehicleType()) ? "" : data.getVehicleType());
        // Each dimension is followed by its label, so 4.2, 2.0 and 2.1 give "4.2长2.0宽2.1高".
        vehicleLengthView.setText(data.getVehicleLength() + "长" + data.getVehicleWidth() + "宽" + data.getVehicleHeight() + "高");
        drivingLicenseCodeView.setText(TextUtils.isEmpty(data.getDrivingLicenseCode()) ? "" : data.getDrivingLicenseCode());
        drivingLicenseVldView.setText(TextUtils.isEmpty(data.getDrivingLicenseVld()) ? "" : data.getDrivingLicenseVld());
        // Status 1 and status 2 each set their own tip text on the now visible view; any other
        // value hides the tip.
        if (data.getDrivingLicenseVldExpire() == 1 || data.getDrivingLicenseVldExpire() == 2) {
            drivingLicenseVldTipView.setVisibility(View.VISIBLE);
            if (data.getDrivingLicenseVldExpire() == 1) {
                drivingLicenseVldTipView.setText("证件即将过期请重新认证");
            }
            if (data.getDrivingLicenseVldExpire() == 2) {
                drivingLicenseVldTipView.setText("证件已过期请重新认证");
            }
        } else {
            drivingLicenseVldTipView.setVisibility(View.GONE);
        }

        vehicleRegisterTimeView.setText(TextUtils.isEmpty(data.getVehicleRegisterTime()) ? "" : data.getVehicleRegisterTime());
        vehicleCodeView.setText(TextUtils.isEmpty(data.getVehicleCode()) ? "" : data.getVehicleCode());
        // Concatenating with an empty string turns the value into text.
        carryingCapacityView.setText(data.getCarryingCapacity() + "");
        vehicleIdentificationCodeView.setText(TextUtils.isEmpty(data.getVehicleIdentificationCode()) ? "" : data.getVehicleIdentificationCode());
        engineNoView.setText(TextUtils.isEmpty(data.getEngineNo()) ? "" : data.getEngineNo());
        brandModelView.setText(TextUtils.isEmpty(data.getBrandModel()) ? "" : data.getBrandModel());
        insuranceVldView.setText(TextUtils.isEmpty(data.getInsuranceVld()) ? "" : data.getInsuranceVld());
        // The same status rule as the driving licence tip, applied to insurance.
        if (data.getInsuranceVldExpire() == 1 || data.getInsuranceVldExpire() == 2) {
            insuranceVldTipView.setVisibility(View.VISIBLE);
            if (data.getInsuranceVldExpire() == 1) {
                insuranceVldTipView.setText("证件即将过期请重新认证");
            }
            if (data.getInsuranceVldExpire() == 2) {
                insuranceVldTipView.setText("证件已过期请重新认证");
            }
        } else {
            insuranceVldTipView.setVisibility(View.GONE);
        }
        // The amount is shown with a 万 suffix, so 50 displays as "50万".
        thirdInsurancePriceView.setText(data.getThirdInsurancePrice() + "万");
        // Each photo is loaded only when its value is non-empty; otherwise the image view keeps
        // what the layout gives it.
        if(!TextUtils.isEmpty(data.getDrivingLicensePhotos())) {
            loadRoundedImage(data.getDrivingLicensePhotos(), drivingLicensePhotosView);
        }
        if(!TextUtils.isEmpty(data.getDrivingLicenseSecondPhotos())) {
            loadRoundedImage(data.getDrivingLicenseSecondPhotos(), drivingLicenseSecondPhotosView);
        }
        if(!TextUtils.isEmpty(data.getVehicleLsaPhotos())) {
            loadRoundedImage(data.getVehicleLsaPhotos(), vehicleLsaPhotosView);
        }
        if(!TextUtils.isEmpty(data.getVehicleSidePhotos())) {
            loadRoundedImage(data.getVehicleSidePhotos(), vehicleSidePhotosView);
        }
        if(!TextUtils.isEmpty(data.getInsurancePhotos())) {
            loadRoundedImage(data.getInsurancePhotos(), insurancePhotosView);
        }
    }

    @Subscribe
    public void onEvent(String eventCode) {
        // TextUtils.equals accepts a null event without throwing.
        if (TextUtils.equals("event_close_car_profile_staps",eventCode)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
