/*
 * Abstract base activity that lets a subclass offer a bottom menu with camera and/or album
 * options, request permissions, then launch a camera capture or a gallery pick. The picked or
 * captured image path is sent to ClipActivity for cropping, and the cropped wrapper is handed to
 * callback. openCamera stores imageDir and imageFileName, and the camera result reads them back to
 * build the crop path. clickFlag travels with each crop request, and pendingState diverts a camera
 * grant to IDCardCameraActivity instead of the plain camera.
 */
package com.cynelin.android.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.symbol.StoragePaths;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.usercenter.ClipActivity;
import com.cynelin.android.ui.usercenter.IDCardCameraActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.NetworkUtils;
import com.cynelin.lib.framework.utils.FileHelper;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.StorageUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 调用相机、裁剪等操作
 */

public abstract class AbsPhotoAndAlbumActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the three
     * values must stay distinct.
     */
    public static final int REQUEST_ALBUM = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CLIP = 2;
    /**
     * A final int set from a constant is a compile-time constant, which is what lets it serve as a
     * case label in onRequestPermissionsResult.
     */
    private final int cameraPermissionCode = 1;
    /**
     * -1 means nothing pending, 1 is set by markCameraPending and 2 by markAlbumPending. Only the
     * camera grant callbacks read it. It is reset after each dispatch, so the next click defaults
     * to -1.
     */
    public int pendingState=-1;
    /**
     * Call before the camera option is tapped so a granted request starts IDCardCameraActivity,
     * which receives this value, instead of openCamera.
     */
    public void markCameraPending(){
        pendingState=1;
    }
    public void markAlbumPending(){
        pendingState=2;
    }
    public void resetPending(){
        pendingState=-1;
    }

    public int getPendingState() {
        return pendingState;
    }
    /**
     * Set by openCamera and read again when REQUEST_CAMERA returns, so both must still hold the
     * launch values at that point.
     */
    protected String imageDir;
    protected String imageFileName;
    protected String clipPath; //待裁剪图片路径
    /**
     * Sent to ClipActivity with each crop request; crop results whose clickFlg is -1 never reach
     * callback.
     */
    protected int clickFlag = -1;//标记从那个模块点击的


    /**
     * toTake and toPick hide the matching option; a hidden option gets no click listener.
     */
    protected void showPhotoMenu(final Activity activity,boolean toTake,boolean toPick) {
        View view = View.inflate(activity, R.layout.user_profile_iconset, null);
        final BottomDialog dialog = new BottomDialog(activity, view, true, true, false);
        final TextView toTakeTextView = view.findViewById(R.id.user_profile_phototake);
        if(!toTake){
            toTakeTextView.setVisibility(View.GONE);
        }else {
            toTakeTextView.setOnClickListener(view1 -> onCameraClick(dialog, activity, view1));
        }
        TextView toPickTextView = view.findViewById(R.id.user_profile_photozoom);
        if(!toPick){
            toPickTextView.setVisibility(View.GONE);
        }else {
            toPickTextView.setOnClickListener(view1 -> onAlbumClick(dialog, view1));
        }
        dialog.show();
    }

    /**
     * The dialog is dismissed before the permission request. The grant branch here mirrors case 1
     * in onRequestPermissionsResult, so a change to one belongs in both.
     */
    private void onCameraClick(BottomDialog dialog, Activity activity,View v) {
        dialog.dismiss();
        PermissionUtils.requestPermissions(this, permissions, cameraPermissionCode,
                new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        if(getPendingState()==-1){
                            openCamera();
                        }else{
                            // Uses the activity passed to showPhotoMenu as the launching context.
                            IDCardCameraActivity.start(activity,getPendingState(),clickFlag);
                        }
                        resetPending();
                    }
                });

    }
    /**
     * Uses request code 2, which the second case of onRequestPermissionsResult handles, and asks
     * for the same permissions array as the camera option.
     */
    private void onAlbumClick(BottomDialog dialog,View v) {
        dialog.dismiss();
        //动态申请某个（或多个）权限，顾名思义，该方法必须在运行时（即代码执行到该方法时）才能调用
        PermissionUtils.requestPermissions(this, permissions, 2,
                new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 and 2 match the ones passed in onCameraClick and onAlbumClick. Case 1 dispatches
        // on pendingState as onCameraClick does.
        switch (requestCode) {
            //相机权限
            case cameraPermissionCode:
                PermissionUtils.handleResult(this, this.permissions, new PermissionUtils.ResultCallback() {
                    @Override
                    public void onGranted() {
                        if(getPendingState()==-1){
                            openCamera();
                        }else{
                            IDCardCameraActivity.start(AbsPhotoAndAlbumActivity.this,getPendingState(),clickFlag);
                        }
                        resetPending();
                    }

                    // Denial on the camera path is silent; only the album path shows a toast.
                    @Override
                    public void onDenied(String... permission) {
                    }

                    @Override
                    public void onDeniedForever(String... permission) {
                    }
                });
                break;
            //文件存储权限 -> 相册/截图
            case 2:
                PermissionUtils.handleResult(this, this.permissions, new PermissionUtils.ResultCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(String... permission) {
                        // Arrays.toString renders the denied names in brackets, e.g.
                        // 我们需要[android.permission.CAMERA]权限.
                        ToastUtils.show("我们需要" + Arrays.toString(permission) + "权限", false);
                    }

                    @Override
                    public void onDeniedForever(String... permission) {
                        ToastUtils.show("我们需要" + Arrays.toString(permission) + "权限", false);
                    }
                });
                break;
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //相机
        if (!StorageUtils.isAvailable() && StorageUtils.getAvailableSize() == 0) {
            // Shown only when isAvailable is false and the available size is 0; if either check
            // passes, the camera still starts.
            ToastUtils.show("启动相机失败", false);
            return;
        }

        //创建应用文件夹
        String dir = CallUtils.getRootPath() + StoragePaths.baseDir;
        // The base directory is created first, then the image directory.
        if (!FileHelper.exists(dir)) {
            FileHelper.createDir(dir);
        }
        //保存图片路径
        imageDir = StoragePaths.imgDir;
        if (!FileHelper.exists(imageDir)) {
            FileHelper.createDir(imageDir);
        }

        //跳转相机
        imageFileName = System.currentTimeMillis() + ".png";
        // The name is the current time in milliseconds plus .png, e.g. 1234567890123.png, so two
        // captures in the same millisecond would share a name.
        File imageFile = FileHelper.createFile(imageDir, imageFileName);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, NetworkUtils.isAtLeastNougat() ?
                FileProvider.getUriForFile(this, CallUtils.getFileProviderAuthority(), imageFile) :
                Uri.fromFile(imageFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Receives the cropped wrapper; it must be assigned before any crop result with clickFlg other
     * than -1 arrives.
     */
    protected ClipCallback callback=null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Checked before the RESULT_OK guard, because that guard returns for every other result
        // code.
        if (requestCode==IDCardCameraActivity.REQUEST_CODE_CAMERA&&resultCode==IDCardCameraActivity.RESULT_CODE_CROP){
            ClipActivity.ClipPhotoWrapper photo=(ClipActivity.ClipPhotoWrapper) data.getSerializableExtra("ClipPhoto");
            if (photo!=null){
                if(-1!=photo.clickFlg)
                    callback.clipSuccess(photo);
            }
        }
        // Non-OK results return here, so super.onActivityResult is never called for them.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asks the media provider for the file path. If there is no cursor, no row or
                    // no file path, the URI string is used as the path.
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    String path = null;
                    //处理一些特殊的路径获取
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(proj[0]);
                            path = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    if (path == null) {
                        path = uri.toString();
                    }
                    if (path.startsWith("file://")) {
                        path = path.substring(7);
                    }

                    //裁剪图片
                    Intent intent = new Intent(this, ClipActivity.class);
                    // The path and the current clickFlag go to ClipActivity under the keys path
                    // and clickFlag.
                    intent.putExtra("path", path);
                    intent.putExtra("clickFlag", clickFlag);
                    startActivityForResult(intent, REQUEST_CLIP);
                }
                break;

            case REQUEST_CAMERA:
                //图片路径
                clipPath = imageDir + imageFileName;
                //裁剪图片
                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", clipPath);
                intent.putExtra("clickFlag", clickFlag);
                startActivityForResult(intent, REQUEST_CLIP);
                break;

            case REQUEST_CLIP:
                // The cropped result comes back as a serialized wrapper under the ClipPhoto key.
                ClipActivity.ClipPhotoWrapper photo=(ClipActivity.ClipPhotoWrapper) data.getSerializableExtra("ClipPhoto");
                if (photo!=null){
                    if(-1!=photo.clickFlg)
                        callback.clipSuccess(photo);
                }
                break;

            default:
                break;
        }
        // The superclass sees the result only after this class has handled it, and only for
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Implemented by subclasses to receive the cropped photo.
     */
    public interface ClipCallback{
        void clipSuccess(ClipActivity.ClipPhotoWrapper wrapper);
    }
}
