/*
 * Lists an order's transport photos grouped by warehouse, and uploads a new photo for a tapped
 * entry, tagged with the device location. initData reads the order id, builds the outer list
 * adapter and requests the photos with code 1. dataCallback sends code 1 results to
 * updatePhotoList and code 2 upload results to reloadPhotos, which requests code 1 again. Tapping
 * a photo in a warehouse's grid records its orderTransportId, starts a Baidu location fix and
 * opens the photo menu. The location listener and uploadClippedPhoto both write into the shared
 * uploadParams, which is then sent with code 2.
 */
package com.cynelin.android.ui.trans;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MonitorReporter;
import com.cynelin.android.communication.json.TransPhotosData;
import com.cynelin.android.communication.params.UploadTransPhotos;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.ui.usercenter.ClipActivity;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CusGridView;
import com.cynelin.lib.framework.view.CusListView;
import com.cynelin.lib.framework.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class TransPhotosUploadActivity extends AbsPhotoAndAlbumActivity {

    @ViewInjector.ViewId(id = R.id.listview)
    private CusListView listView;
    public static final String EXTRA_ORDER_ID = "orderId";
    private String orderId = "";
    private SimpleListAdapter transPhotosAdapter;
    private MonitorReporter presenter = null;
    private List<TransPhotosData> photoDataList = new ArrayList<>();
    private String uploadPhotoPath = "";
    /**
     * One instance is reused for every upload, so fields written by an earlier location fix or
     * upload stay until they are overwritten.
     */
    private UploadTransPhotos uploadParams = new UploadTransPhotos();
    private LocationReceiver locationListener = null;
    private LocationClient locationClient;
    private final DataCallback dataCallback = new DataCallback() {
        @Override
        public void onLoadMore(Object data, int code) {

        }

        @Override
        public void onSuccess(Object response, int requestCode) {
            // The presenter returns an untyped Object, so a code 1 response is cast to the photo
            // list; a null response is skipped.
            if (requestCode == 1 && response != null) {
                @SuppressWarnings("unchecked")
                List<TransPhotosData> data = (List<TransPhotosData>) response;
                updatePhotoList(data);
            }
            // A successful upload requests the whole list again so the new photo appears in its
            // grid.
            if (requestCode == 2 && response != null) {
                reloadPhotos();
            }
        }

        @Override
        public void onFailure(int err, int code) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the location client once for the activity's lifetime, so each photo tap only has
        // to start it.
        initLocation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_trans_photos_upload, this);
        // initData calls this presenter, so it must be created before initData runs.
        presenter = new MonitorReporter(dataCallback, this);
    }

    private void readOrderId() {
        if(getIntent() != null) {
            // getStringExtra gives null when the extra is absent, and that null replaces the empty
            // default.
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readOrderId();
        initListAdapter();
        // Code 1 must match the list branch in dataCallback.
        presenter.getTransPhotos(orderId, 1);
        // Routes clipped photos from the base class's callback into uploadClippedPhoto.
        callback = this::uploadClippedPhoto;
    }

    /**
     * Set by onPhotoClick for the tapped photo and read at upload time; it is the only link
     * between the tap and the later upload.
     */
    String orderTransportId = ""; //  运输信息ID

    private void uploadClippedPhoto(ClipActivity.ClipPhotoWrapper wrapper) {
        // Only results tagged with the id that onPhotoClick stores in clickFlag are uploaded.
        if (wrapper.clickFlg == R.id.trans_photo_upload) {
            uploadPhotoPath = ImageUtils.getImagePath(wrapper.serverImgPath);
            if (!TextUtils.isEmpty(uploadPhotoPath)) {
                uploadParams.setOrderTransportId(orderTransportId);
                uploadParams.setTransportPhotos(uploadPhotoPath);
                presenter.uploadTransPhotos(uploadParams, 2);
            }
        }
    }

    private void setLocationInfo(BDLocation location) {
        // Concatenating with an empty string turns each value into text, so a null address becomes
        // the text "null" and a latitude of 31.2 becomes "31.2".
        uploadParams.setAddress(location.getAddrStr() + "");
        uploadParams.setCountyName(location.getDistrict() + "");
        uploadParams.setCityName(location.getCity() + "");
        uploadParams.setLatitude(location.getLatitude() + "");
        uploadParams.setLongitude(location.getLongitude() + "");
        uploadParams.setProvinceName(location.getProvince() + "");
        uploadParams.setCityCode(location.getCityCode());
    }

    private void reloadPhotos() {
        presenter.getTransPhotos(orderId, 1);
    }

    private void updatePhotoList(List<TransPhotosData> data) {
        // Clearing before addAll makes each response replace the previous list rather than append
        // to it; the caller passes only non-null data.
        photoDataList.clear();
        photoDataList.addAll(data);
        if (transPhotosAdapter != null) {
            // Skipped if the adapter is not built yet; initData builds it before the first request
            // is made.
            transPhotosAdapter.addItems(photoDataList, 2);
        }
    }

    private void initListAdapter() {
        final List<TransPhotosData> items = new ArrayList<>();
        // bindView reads rows from the captured items list by position, not from the item
        // argument.
        transPhotosAdapter = new SimpleListAdapter<TransPhotosData>(this, items, R.layout.item_trans_photos_upload) {
            @Override
            protected void bindView(int pos, View convertView, TransPhotosData item) {
                if (items.get(pos) == null) return;
                {
                    TransPhotosData data = items.get(pos);
                    TextView tvTitle = convertView.findViewById(R.id.tv_title);
                    CusGridView gridView = convertView.findViewById(R.id.graidview);
                    tvTitle.setText(data.getWarehouseName());
                    if (data.getOrderTransportSubPhotosList() != null && data.getOrderTransportSubPhotosList().size() > 0) {
                        gridView.setVisibility(View.VISIBLE);
                        // One sub-photo fills a single column; two or more use two columns, so
                        // three photos form a row of two and a row of one.
                        if (1 == data.getOrderTransportSubPhotosList().size()) {
                            gridView.setNumColumns(1);
                        } else {
                            gridView.setNumColumns(2);
                        }
                        bindPhotoGrid(gridView, data.getOrderTransportSubPhotosList());
                    } else {
                        // With no sub-photos, or a null list, the grid is removed from the layout.
                        gridView.setVisibility(View.GONE);
                    }
                }

            }
        };
        listView.setAdapter(transPhotosAdapter);
    }

    /**
     * Holds only the adapter from the most recent bindPhotoGrid call, since each warehouse row
     * builds a new one.
     */
    private SimpleListAdapter gridAdapter;

    private void bindPhotoGrid(CusGridView gridView, final List<TransPhotosData.OrderTransportSubPhotosListBean> photos) {
        gridAdapter = new SimpleListAdapter<TransPhotosData.OrderTransportSubPhotosListBean>(this, photos, R.layout.item_trans_photos_upload_grid_cel) {
            @Override
            protected void bindView(int pos, View convertView, TransPhotosData.OrderTransportSubPhotosListBean item) {
                if (photos.get(pos) == null) return;
                TransPhotosData.OrderTransportSubPhotosListBean data = photos.get(pos);
                final SquareImageView ivPhoto = convertView.findViewById(R.id.img_photo);
                if (data.getTransportPhotos() != null) {
                    // The photo value goes through String.valueOf before ImageUtils turns it into
                    // a URL; a null value loads nothing.
                    loadRoundedImage(ImageUtils.getImageUrl(String.valueOf(data.getTransportPhotos())), ivPhoto);
                }
                // The listener captures this cell's data, so the tap refers to the photo that is
                // shown.
                ivPhoto.setOnClickListener(view -> onPhotoClick(data, view));
                TextView tvDesc = convertView.findViewById(R.id.img_desc);
                tvDesc.setText(data.getRemarks());
            }

            private void onPhotoClick(TransPhotosData.OrderTransportSubPhotosListBean data, View view) {
                // Starts the fix alongside the menu; the listener fills uploadParams
                // asynchronously and stops the client after one result.
                startLocation();
                orderTransportId = data.getOrderTransportId();
                // Must equal the id that uploadClippedPhoto compares against, or the clipped
                // result is ignored.
                clickFlag = R.id.trans_photo_upload;
                showPhotoMenu(TransPhotosUploadActivity.this, true, false);
            }
        };
        gridView.setAdapter(gridAdapter);
    }

    private void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    private void initLocation() {
        // Uses the application context rather than the activity.
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // 注册定位监听
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);       //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // bd09ll is Baidu's latitude and longitude system, so the coordinates sent with an upload
        // are in that system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Needed for the address, district, city and province values that setLocationInfo reads.
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        locationClient.setLocOption(option);
    }

    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is ignored and the client keeps running.
            if (location == null) {
                return;
            }
            setLocationInfo(location);
            // Stopping after the first result makes each start yield one fix.
            stopLocation();
        }
    }

    private void startLocation() {
        if (locationClient == null) {
            initLocation();
        } else {
            locationClient.start();
        }
    }
}
