/*
 * Lets the user pick a receipt photo for an order and upload it. The order id arrives in the
 * "orderId" intent extra. Tapping the image sets clickFlag and opens the photo menu from
 * AbsPhotoAndAlbumActivity, and the callback assigned in initData routes the chosen photo to
 * onPhotoSelected, which shows it and keeps its path. The upload button checks that both a photo
 * path and an order id are present, then sends them through MyOrderPresenter under request code 1.
 * A matching success closes the screen.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyOrderPresenter;
import com.cynelin.android.communication.params.UploadReceiptParams;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

public class ReceiptUploadActivity extends AbsPhotoAndAlbumActivity implements DataCallback {
    @ViewInjector.ViewId(value = R.id.iv_receipt) private ImageView receiptImage;
    private MyOrderPresenter presenter = null;
    private final int requestCode = 1;
    /**
     * Stays empty until a photo is chosen. validateInputs treats a blank value as no photo.
     */
    private String receiptPhotoPath = "";
    private String orderId = "";
    /**
     * Created on the first upload tap and reused for later taps.
     */
    private UploadReceiptParams params = null;

    @Override
    protected void initView(Bundle savedInstance) {
        attachLayout(R.layout.act_receipt_upload, this);
    }

    @Override protected void initData(Bundle savedInstance) {
        if (presenter == null) {
            presenter = new MyOrderPresenter(this, this);
        }
        if(getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Assigned here so that results from the photo menu reach onPhotoSelected.
        callback = clipPhotoWrapper -> onPhotoSelected(clipPhotoWrapper);
    }

    private void onPhotoSelected(ClipActivity.ClipPhotoWrapper wrapper) {
        // Only the id that onReceiptImageClick puts into clickFlag updates the receipt; any other
        // click flag is ignored.
        switch (wrapper.clickFlg) {
            case R.id.iv_insurance_of_car:
                loadImage(wrapper.serverImgPath, receiptImage);
                // The image is displayed from the server path, while the stored value is the path
                // form from ImageUtils, which the upload sends.
                receiptPhotoPath = (ImageUtils.getImagePath(wrapper.serverImgPath));
                break;
        }
    }

    @Override
    public void onLoadMore(Object data, int requestCode) {

    }

    @Override public void onSuccess(Object data, int requestCode) {
        if (requestCode == this.requestCode) {
            // Only the upload's request code closes the screen.
            finish();
        }
    }

    @Override public void onFailure(int errorCode, int requestCode) {
        refreshData();
    }

    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override protected void onCreated() {
        super.onCreated();
        receiptImage.setOnClickListener( view -> onReceiptImageClick(view));
        findViewById(R.id.btn_upload).setOnClickListener(view -> submitReceipt(view));
    }

    private void onReceiptImageClick(View view) {
        // Tags the pick, so onPhotoSelected knows the receipt image was the target.
        clickFlag = R.id.iv_insurance_of_car;
        showPhotoMenu(ReceiptUploadActivity.this, true, true);
    }

    private void submitReceipt(View view) {
        if (params == null) {
            params = new UploadReceiptParams();
        }

        if(!validateInputs()){
            return;
        }

        params.setOrderId(orderId);
        params.setReceiptPhotos(receiptPhotoPath);
        presenter.uploadReceipt(params, requestCode);
    }

    private boolean validateInputs() {
        // The photo is checked before the order id, so when both are missing only the photo prompt
        // shows.
        if (StringUtils.isBlank(receiptPhotoPath)) {
            ToastUtils.show("请选择回执图片", false);
            return false;
        }

        if (StringUtils.isBlank(orderId)) {
            ToastUtils.show("订单编号为空", false);
            return false;
        }

        return true;
    }

}
