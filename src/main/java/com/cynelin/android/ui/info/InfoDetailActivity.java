/*
 * Shows the details of one transport task and lets the user call the shipper, share the task or
 * open its route. readTaskId takes the task id from an intent extra or, failing that, from a link
 * URI, and initData asks TaskInfoPresenter for the detail with request code 1. onSuccess hands the
 * result to showTaskInfo, which fills the views and stores the phone, address and share values in
 * fields. The click handlers read only those fields, so the call and route buttons do nothing
 * until a load has succeeded.
 */
package com.cynelin.android.ui.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.TaskInfoPresenter;
import com.cynelin.android.constants.OptionLists;
import com.cynelin.android.communication.json.TaskInfoDetailData;
import com.cynelin.android.communication.params.TaskInfoDetailParams;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.LabelsView;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.lib.framework.view.NavigationTopView;
import com.cynelin.lib.framework.view.StatusButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class InfoDetailActivity extends BaseActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.iv_shipperAvatar)
    CircleImageView shipperAvatar;
    @ViewInjector.ViewId(id = R.id.tv_shipperName)
    TextView shipperNameView;
    @ViewInjector.ViewId(id = R.id.tv_shipperMobile)
    TextView shipperMobileView;
    @ViewInjector.ViewId(id = R.id.tv_takeAddressInfo)
    TextView takeAddressInfoView;
    @ViewInjector.ViewId(id = R.id.tv_takeAddress)
    TextView takeAddressView;
    @ViewInjector.ViewId(id = R.id.tv_deliveryAddressInfo)
    TextView deliveryAddressInfoView;
    @ViewInjector.ViewId(id = R.id.tv_deliveryAddress)
    TextView deliveryAddressView;
    @ViewInjector.ViewId(id = R.id.tv_taskKm)
    TextView taskKmView;
    @ViewInjector.ViewId(id = R.id.tv_vehicleType)
    TextView vehicleTypeView;
    @ViewInjector.ViewId(id = R.id.tv_vehicleLength)
    TextView vehicleLengthView;
    @ViewInjector.ViewId(id = R.id.tv_loadingTime)
    TextView loadingTimeView;
    @ViewInjector.ViewId(id = R.id.tv_deliveryTimePeriod)
    TextView deliveryTimePeriodView;
    @ViewInjector.ViewId(id = R.id.tv_lineType)
    TextView lineTypeView;
    @ViewInjector.ViewId(id = R.id.tv_transportPrice)
    TextView transportPriceView;
    @ViewInjector.ViewId(id = R.id.tv_priceTip)
    TextView priceTipView;
    @ViewInjector.ViewId(id = R.id.btn_submit)
    StatusButton submitButton;
    @ViewInjector.ViewId(id = R.id.tv_to_map)
    TextView toMapView;
    @ViewInjector.ViewId(id = R.id.tv_transactionVolume)
    TextView transactionVolumeView;
    @ViewInjector.ViewId(id = R.id.tv_sourceQuantity)
    TextView sourceQuantityView;
    @ViewInjector.ViewId(id = R.id.company_flag)
    TextView companyFlagView;

    /**
     * Stays null when no id is found, which stops initData from loading and makes the contact and
     * share records skip.
     */
    private String taskId = null;

    /**
     * Request codes passed to recordContact and recordShare.
     */
    private final int submitCode = 5;
    private final int shareCode = 6;

    private TaskInfoPresenter presenter = null;
    /**
     * Empty until showTaskInfo sets it, and onSubmitClick returns early while it is blank.
     */
    String shipperPhone = "";
    /**
     * Used to post the contact and share records so they run after the current callback returns.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_info_detail,this);
    }

    /**
     * The intent extra wins when it is non-blank. Otherwise the id comes from the URI's "taskId"
     * query parameter, but only when a stored token exists. Without a token, the login screen
     * opens and taskId keeps the blank extra value, so nothing is loaded.
     */
    private void readTaskId() {
        if (getIntent() == null) {
            return;
        }
        taskId = getIntent().getStringExtra("taskId");
        if (StringUtils.isNotBlank(taskId)) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String token = SP.INSTANCE.getStringValue(SPKey.TOKEN);
        if (StringUtils.isBlank(token)) {
            // 跳转到登录页面
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
            return;
        }
        taskId = uri.getQueryParameter("taskId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readTaskId();
        // The presenter reports back through this activity's DataCallback methods. Code 1 here is
        // the only code that onSuccess acts on.
        presenter = new TaskInfoPresenter(this, this);
        if (!TextUtils.isEmpty(taskId)) {
            TaskInfoDetailParams params = new TaskInfoDetailParams();
            params.setTaskId(taskId);
            presenter.loadTaskInfoDetail(params, 1);
        }
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // Each lambda forwards to a private handler, which keeps the click logic in named methods.
        toolbar.setLeftClickListener((View v)->{onBackClick(v);});
        toolbar.setRightClickListener((View v)->{onShareClick(v);});
        submitButton.setOnClickListener((View v)->{onSubmitClick(v);});
        toMapView.setOnClickListener((View v)->{onPathClick(v);});
    }

    /**
     * When the screen was opened from a URI, MainActivity is started before this one finishes, so
     * going back lands in the app.
     */
    private void onBackClick(View v) {
        if(getIntent().getData()!=null){
            startActivity(new Intent(this, MainActivity.class));
        }
        this.finish();
    }

    /**
     * Filled by showTaskInfo. A share opened before the load succeeds uses these empty values.
     */
    String shareUrl = "";
    String shareTitle = "";
    String shareDescription ="";
    private void onShareClick(View v) {
        UMImage thumb =  new UMImage(this, R.drawable.app_icon);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareDescription);//描述

        // Only the two listed targets are offered, and shareListener gets the outcome.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();

    }

    /**
     * Dials the cached shipper number, then records the contact on a later handler turn, and only
     * if a task id is known.
     */
    private void onSubmitClick(View v) {
        if (StringUtils.isBlank(shipperPhone)) {
            return;
        }
        CallUtils.call(this, shipperPhone);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotBlank(taskId)) {
                    presenter.recordContact(taskId, submitCode);
                }
            }
        });
    }

    /**
     * Cached by showTaskInfo for onPathClick. The two detail fields hold the address-info values,
     * not the short addresses.
     */
    String takeAddressCountyCode = "";
    String takeAddressDetail = "";
    String deliveryAddressCountyCode = "";
    String deliveryAddressDetail = "";
    /**
     * All four values must be non-blank. The first blank one stops the method without starting
     * InfoPathActivity, so the route screen never gets a partial set of extras.
     */
    private void onPathClick(View v) {
        Intent intent = new Intent(this, InfoPathActivity.class);
        if (StringUtils.isBlank(takeAddressCountyCode)) {
            return;
        }
        intent.putExtra("takeAddressCountyCode", takeAddressCountyCode);
        if (StringUtils.isBlank(takeAddressDetail)) {
            return;
        }
        intent.putExtra("takeAddressInfo", takeAddressDetail);
        if (StringUtils.isBlank(deliveryAddressCountyCode)) {
            return;
        }
        intent.putExtra("deliveryAddressCountyCode", deliveryAddressCountyCode);
        if (StringUtils.isBlank(deliveryAddressDetail)) {
            return;
        }
        intent.putExtra("deliveryAddressInfo", deliveryAddressDetail);
        startActivity(intent);
    }



    /**
     * Only a successful share is recorded with the presenter. Errors are logged and shown as a
     * toast, cancels only show a toast, and start is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isNotBlank(taskId)) {
                        presenter.recordShare(taskId,shareCode);
                    }
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("WxShare","Infoetail Share onError:",throwable);
            ToastUtils.show("",false);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("",false);
        }
    };

    @Override
    public void onLoadMore(Object data, int code) {

    }

    /**
     * Any other request code, or null data, is ignored. The cast assumes that code 1 always
     * delivers a TaskInfoDetailData.
     */
    @Override
    public void onSuccess(Object data, int code) {
        if (1 != code) {
            return;
        }
        if (data == null) {
            return;
        }
        showTaskInfo((TaskInfoDetailData)data);
    }

    @Override
    public void onFailure(int err, int code) {

    }

    private void showTaskInfo(TaskInfoDetailData data) {
        // The same default icon is shown while loading, on a load error and when the URL is null.
        ImageLoader.with(InfoDetailActivity.this).load(ImageUtils.getImageUrl(data.getShipperAvatar())).placeholder(R.drawable.user_space_unlogin_icon)
                .error(R.drawable.user_space_unlogin_icon).fallback(R.drawable.user_space_unlogin_icon).into(shipperAvatar);
        shipperNameView.setText(data.getShipperName());
        shipperPhone = data.getShipperMobile();
        takeAddressInfoView.setText(data.getTakeAddressInfo());
        takeAddressView.setText(data.getTakeAddress());
        deliveryAddressInfoView.setText(data.getDeliveryAddressInfo());
        deliveryAddressView.setText(data.getDeliveryAddress());
        taskKmView.setText(""+data.getTaskKm());
        vehicleTypeView.setText(""+data.getVehicleType());
        vehicleLengthView.setText(""+data.getVehicleLength());
        // Keeps the first ten characters of the loading time. A shorter or null value throws here,
        // before the remaining fields are filled.
        loadingTimeView.setText(""+data.getLoadingTime().substring(0,10));
        // The period is 1-based: a value of 3 shows timeSlots entry 2, and 0 or any negative value
        // falls back to entry 0.
        deliveryTimePeriodView.setText(""+(data.getDeliveryTimePeriod()>0? OptionLists.timeSlots.get(data.getDeliveryTimePeriod() - 1):OptionLists.timeSlots.get(0)));
        lineTypeView.setText(data.getLineType()==1?"":"");
        transportPriceView.setText(data.getTransportPrice());
        // Only an exact empty price hides the tip. A null price leaves it visible, and nothing
        // makes it visible again on a later load.
        if ("".equals(data.getTransportPrice())) {
            priceTipView.setVisibility(View.GONE);
        }
        // Cargo type, volume and handling mode are shown as labels in that order, skipping blank
        // ones. The label view is left untouched when all three are blank.
        ArrayList<String> tags = new ArrayList<>();
        if(StringUtils.isNotBlank(data.getCargoType())){
            tags.add(data.getCargoType());
        }
        if(StringUtils.isNotBlank(data.getCargoVolume())){
            tags.add(data.getCargoVolume());
        }
        if(StringUtils.isNotBlank(data.getHandlingMode())){
            tags.add(data.getHandlingMode());
        }
        if(tags.size()>0) {
            ((LabelsView) findViewById(R.id.labels)).setLabels(tags);
        }
        transactionVolumeView.setText(""+data.getTransactionVolume());
        sourceQuantityView.setText(""+data.getSourceQuantity());
        // These feed onPathClick and onShareClick, so a later successful load replaces what those
        // handlers use.
        takeAddressCountyCode = data.getTakeAddressCountyCode();
        takeAddressDetail = data.getTakeAddressInfo();
        deliveryAddressCountyCode = data.getDeliveryAddressCountyCode();
        deliveryAddressDetail = data.getDeliveryAddressInfo();
        shareUrl = data.getShareURL();
        shareTitle = data.getShareTitle();
        shareDescription = data.getShareDescription();
        // Status 11 and status 5 get the same treatment: the submit button stops taking clicks and
        // turns grey. Other statuses leave the button as it was.
        if(data.getStatus() ==11){
            submitButton.setText("");
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getColorValue(R.color.bgGray));
        }else if(data.getStatus() ==5){
            submitButton.setText("");
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getColorValue(R.color.bgGray));
        }

        // Shipper type 1 shows the company flag, and any other type hides it.
        if(data.getShipperType() == 1){
            companyFlagView.setVisibility(View.VISIBLE);
        }else{
            companyFlagView.setVisibility(View.GONE);
        }
        shipperMobileView.setText(shipperPhone.replaceAll("","$1****$2"));

    }


}
