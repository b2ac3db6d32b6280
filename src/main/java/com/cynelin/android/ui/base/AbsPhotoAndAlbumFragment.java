/*
 * Abstract base fragment that offers a bottom menu with camera and album options, requests
 * permissions through the host activity, and launches a camera capture or a gallery pick. The
 * chosen image path goes to ClipActivity for cropping, and the cropped wrapper is handed to
 * callback. openCamera stores imageDir and imageFileName, which the camera result reads back to
 * build the crop path, and clickFlag travels with each crop request. Unlike the activity version
 * it has no pendingState routing, and it always shows both options.
 */
package com.cynelin.android.ui.base;

import android.Manifest;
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
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.NetworkUtils;
import com.cynelin.lib.framework.utils.FileHelper;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.StorageUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 调用相机、裁剪等操作
 */

public abstract class AbsPhotoAndAlbumFragment extends BaseFragment {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * stay distinct.
     */
    public static final int REQUEST_ALBUM = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CLIP = 2;

    protected String imageDir;
    protected String imageFileName;
    /**
     * Written when the camera result returns, from the imageDir and imageFileName set in
     * openCamera.
     */
    protected String clipPath; //待裁剪图片路径

    protected final int requestCodeBase = 2;
    /**
     * Both menu options request this whole array, so tapping either one asks for camera, storage,
     * both location permissions and phone state together.
     */
    protected final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Sent to ClipActivity with each crop request; crop results whose clickFlg is -1 never reach
     * callback.
     */
    protected int clickFlag = -1;//标记从那个模块点击的
    /**
     * A compile-time constant, so it can be a case label; the album path uses the literal 2.
     */
    private final int cameraPermissionCode = 1;

    /**
     * The same TextView variable is reused for the second option after the first listener is
     * attached.
     */
    protected void showPhotoMenu(Activity activity) {
        View view = View.inflate(activity, R.layout.user_profile_iconset, null);
        final BottomDialog dialog = new BottomDialog(activity, view, true, true, false);

        TextView textView = view.findViewById(R.id.user_profile_phototake);
        textView.setOnClickListener(v -> onCameraClick(dialog, v));

        textView = view.findViewById(R.id.user_profile_photozoom);
        textView.setOnClickListener(v -> onAlbumClick(dialog, v));
        dialog.show();
    }

    private void onCameraClick(BottomDialog dialog, View v) {
        dialog.dismiss();
        // The host activity is passed as the permission context, with request code 1.
        PermissionUtils.requestPermissions(getActivity(), permissions, cameraPermissionCode,
                new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }
                });
    }
    private void onAlbumClick(BottomDialog dialog,View v) {
        dialog.dismiss();
        //动态申请某个（或多个）权限，顾名思义，该方法必须在运行时（即代码执行到该方法时）才能调用
        PermissionUtils.requestPermissions(getActivity(), permissions, 2,
                new PermissionUtils.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            //相机权限
            case cameraPermissionCode:
                // The grant branch mirrors onCameraClick, so a change to one belongs in both;
                // denial stays silent here.
                PermissionUtils.handleResult(getActivity(), this.permissions, new PermissionUtils.ResultCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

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
                PermissionUtils.handleResult(getActivity(), this.permissions, new PermissionUtils.ResultCallback() {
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
        // The name is the current time in milliseconds plus .png, e.g. 1234567890123.png.
        File imageFile = FileHelper.createFile(imageDir, imageFileName);
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, NetworkUtils.isAtLeastNougat() ?
                FileProvider.getUriForFile(getActivity(), CallUtils.getFileProviderAuthority(), imageFile) :
                Uri.fromFile(imageFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Receives the cropped wrapper; it must be assigned before any crop result with clickFlg other
     * than -1 arrives.
     */
    protected ClipCallback callback=null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Non-OK results return before the switch and before super.onActivityResult.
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
                    Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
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
                    Intent intent = new Intent(getActivity(), ClipActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("clickFlag", clickFlag);
                    startActivityForResult(intent, REQUEST_CLIP);
                }
                break;

            case REQUEST_CAMERA:
                //图片路径
                clipPath = imageDir + imageFileName;
                //裁剪图片

                Intent intent = new Intent(getActivity(), ClipActivity.class);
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
        // The superclass handles the result only after this fragment has, and only for RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Implemented by subclasses to receive the cropped photo.
     */
    public interface ClipCallback{
        void clipSuccess(ClipActivity.ClipPhotoWrapper wrapper);
    }
}
