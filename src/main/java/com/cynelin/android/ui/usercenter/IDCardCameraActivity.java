/*
 * Captures an identity card in landscape from the camera preview, crops it to an on-screen frame,
 * saves it as a JPEG and uploads it, returning the local path and upload key to the calling
 * activity. Callers use start, which launches it for result with a take type and a click flag.
 * setupActivity runs either when PermissionUtils.checkPermissions passes or after every requested
 * permission is granted. Take grabs one preview frame, crops it on a worker thread and shows it;
 * ok runs the crop view's crop, saves the file and uploads it to Qiniu, whose completion sets
 * RESULT_CODE_CROP with a ClipPhotoWrapper and finishes. Cancel returns to the live preview.
 */
package com.cynelin.android.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.OkHttpClientFactory;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.symbol.StoragePaths;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.ProgressDialog;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.FileHelper;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.view.idcardcamera.camera.CameraManager;
import com.cynelin.lib.framework.view.idcardcamera.camera.CameraPreview;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropCallback;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropImageView;
import com.cynelin.lib.framework.view.idcardcamera.utils.ScreenUtils;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IDCardCameraActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Take types choose the frame overlay drawable; any other value leaves the frame without an
	 * image, and processCrop then builds no new save path.
	 */
	public static final int TAKE_TYPE_FRONT = 1;
	public static final int TAKE_TYPE_BACK = 2;
	public static final int REQUEST_CODE_CAMERA = 17;
	/**
	 * Result code set on a successful upload; the result intent carries the "ClipPhoto" extra.
	 */
	public static final int RESULT_CODE_CROP = 18;
	public static final String CLICK_FLAG_KEY = "clickFlag";

	private static final String TAKE_TYPE_KEY = "take_type";
	private static final String IMAGE_PATH_KEY = "image_path";

	private int takeType;
	private CropImageView cropImageView;
	private Bitmap cropBitmap;
	private ImageView flashButton;
	private CameraPreview cameraPreview;
	private View cropContainer;
	private ImageView cropFrame;
	private View optionLayout;
	private View resultLayout;
	private FrameLayout optionFrame;
	private TextView cropBottomText;
	private View cropLeftView;
	/**
	 * Permission results with any other request code are ignored in onRequestPermissionsResult.
	 */
	private final int PERMISSION_REQUEST_CODE = 19;
	private boolean cropEnabled = true;

	public static void start(Activity activity, int takeType, int clickFlag) {
		Intent intent = new Intent(activity, IDCardCameraActivity.class);
		intent.putExtra(TAKE_TYPE_KEY, takeType);
		intent.putExtra(CLICK_FLAG_KEY, clickFlag);
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * 在onActivityResult里调用该方法获取图像路径
	 */
	public static String getImagePath(Intent data) {
		return data != null ? data.getStringExtra(IMAGE_PATH_KEY) : "";
	}

	/**
	 * Read from the launching intent and passed unchanged into the ClipPhotoWrapper result.
	 */
	private int clickFlag = -1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While permissions are pending, no layout is bound and cameraPreview stays null until
		// onRequestPermissionsResult.
		if (PermissionUtils.checkPermissions(this, PERMISSION_REQUEST_CODE,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA})) {
			setupActivity();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSION_REQUEST_CODE) {
			return;
		}
		// A single denied permission closes the screen.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				finish();
				return;
			}
		}
		setupActivity();
		// onStart already ran while cameraPreview was null, so the preview is started here by
		// hand.
		cameraPreview.onStart();
	}

	private void setupActivity() {
		setContentView(R.layout.activity_idcard_camera);
		takeType = getIntent().getIntExtra(TAKE_TYPE_KEY, 0);
		clickFlag = getIntent().getIntExtra(CLICK_FLAG_KEY, -1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		bindViews();
		bindClicks();
	}

	private void bindViews() {
		cameraPreview = findViewById(R.id.camera_preview);
		cropContainer = findViewById(R.id.ll_camera_crop_container);
		cropFrame = findViewById(R.id.iv_camera_crop);
		flashButton = findViewById(R.id.iv_camera_flash);
		optionLayout = findViewById(R.id.ll_camera_option);
		resultLayout = findViewById(R.id.ll_camera_result);
		cropImageView = findViewById(R.id.crop_image_view);
		cropBottomText = findViewById(R.id.view_camera_crop_bottom);
		optionFrame = findViewById(R.id.fl_camera_option);
		cropLeftView = findViewById(R.id.view_camera_crop_left);
		// Screen sides are sorted so the sizing holds whatever orientation the metrics report at
		// this moment.
		float width = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
		float height = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

		// Frame height is 75% of the short side and width keeps a 75:47 ratio to it; example: a
		// short side of 1080 gives height 810 and width 1292, and a long side of 2340 leaves (2340
		// - 1292) / 2 = 524 for the option column.
		float cropHeight = (int) (width * 0.75);
		float cropWidth = (int) (75 * cropHeight / 47);

		LinearLayout.LayoutParams cropContainerParams = new LinearLayout.LayoutParams((int) cropWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams((int) cropWidth, (int) cropHeight);
		LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams((int) ((height - cropWidth) / 2), LinearLayout.LayoutParams.MATCH_PARENT);
		cropContainer.setLayoutParams(cropContainerParams);
		cropFrame.setLayoutParams(cropParams);
		optionFrame.setLayoutParams(optionParams);
		switch (takeType) {
			case TAKE_TYPE_FRONT: {
				cropFrame.setImageResource(R.drawable.camera_idcard_front);
				break;
			}
			case TAKE_TYPE_BACK: {
				cropFrame.setImageResource(R.drawable.camera_idcard_back);
				break;
			}
		}
		// The preview becomes visible 500 ms after setup, not at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cameraPreview.setVisibility(View.VISIBLE);
					}
				});
			}
		}, 500);
	}

	private void bindClicks() {
		cameraPreview.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		findViewById(R.id.iv_camera_close).setOnClickListener(this);
		findViewById(R.id.iv_camera_take).setOnClickListener(this);
		findViewById(R.id.iv_camera_result_ok).setOnClickListener(this);
		findViewById(R.id.iv_camera_result_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_preview) {
			cameraPreview.focus();
		} else if (id == R.id.iv_camera_close) {
			finish();
		} else if (id == R.id.iv_camera_take) {
			takePicture();
		} else if (id == R.id.iv_camera_flash) {
			// switchFlashLight returns the new flash state, which picks the icon.
			boolean isFlashOpen = cameraPreview.switchFlashLight();
			if (isFlashOpen) {
				flashButton.setImageResource(R.drawable.camera_flash_on);
			} else {
				flashButton.setImageResource(R.drawable.camera_flash_off);
			}
		} else if (id == R.id.iv_camera_result_ok) {
			startCrop();
		} else if (id == R.id.iv_camera_result_cancel) {
			// Undoes takePicture: re-enables taps on the preview, reattaches its callback and
			// restarts the preview stopped in onPreviewFrame, with the flash icon reset to off.
			cameraPreview.setEnabled(true);
			cameraPreview.addCallback();
			cameraPreview.startPreview();
			flashButton.setImageResource(R.drawable.camera_flash_off);
			showCameraState();
		}
	}

	private void takePicture() {
		// Disabling the preview stops focus taps while the captured frame is processed.
		cameraPreview.setEnabled(false);
		// A one-shot callback receives only the next preview frame, so the capture is a preview
		// image at preview size.
		CameraManager.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(final byte[] data, Camera camera) {
				final Camera.Size previewSize = camera.getParameters().getPreviewSize();
				// The preview stays frozen after this frame until the cancel button restarts it.
				camera.stopPreview();
				// Decoding and cropping run on a new thread to keep the UI thread free; results
				// are posted back with runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						int previewWidth = previewSize.width;
						int previewHeight = previewSize.height;
						Bitmap bitmap = ImageUtils.decodePreviewFrame(data, previewWidth, previewHeight);
						cropCapturedImage(bitmap);
					}
				}).start();
			}
		});
	}

	private void cropCapturedImage(Bitmap bitmap) {
		// Maps the on-screen frame to bitmap pixels by its share of the preview size, offsetting
		// the frame's right edge by the left view's width. Example: preview width 2340, left view
		// 524 and frame right 1292 give shares of about 0.224 and 0.776, so a 1920-pixel-wide
		// frame is cut from about x 429 with width about 1060.
		float cropLeft = cropLeftView.getWidth();
		float cropTop = cropFrame.getTop();
		float cropRight = cropFrame.getRight() + cropLeftView.getWidth();
		float cropBottom = cropFrame.getBottom();
		float cropLeftPercent = cropLeft / cameraPreview.getWidth();
		float cropTopPercent = cropTop / cameraPreview.getHeight();
		float cropRightPercent = cropRight / cameraPreview.getWidth();
		float cropBottomPercent = cropBottom / cameraPreview.getBottom();

		cropBitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * cropLeftPercent),
				(int) (bitmap.getHeight() * cropTopPercent),
				(int) ((cropRightPercent - cropLeftPercent) * bitmap.getWidth()),
				(int) ((cropBottomPercent - cropTopPercent) * bitmap.getHeight()));
		// View changes must happen on the UI thread, since this runs on the worker thread started
		// in takePicture.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result image takes the frame's exact size so it sits where the frame was.
				cropImageView.setLayoutParams(new LinearLayout.LayoutParams(cropFrame.getWidth(), cropFrame.getHeight()));
				showCropResult();
				cropImageView.setImageBitmap(cropBitmap);
			}
		});
	}

	/**
	 * 切换到裁切结果显示UI
	 */
	private void showCropResult() {
		cropFrame.setVisibility(View.GONE);
		cameraPreview.setVisibility(View.GONE);
		optionLayout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
		cropBottomText.setText("");
	}

	/**
	 * 切换到相机显示UI
	 */
	private void showCameraState() {
		cropFrame.setVisibility(View.VISIBLE);
		cameraPreview.setVisibility(View.VISIBLE);
		optionLayout.setVisibility(View.VISIBLE);
		cropImageView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		cropBottomText.setText(getString(R.string.touch_to_focus));
		cameraPreview.focus();
	}

	/**
	 * 初始化一些图片存储文件夹
	 */
	private void ensureStorageDirs() {
		String baseDir = CallUtils.getRootPath() + StoragePaths.baseDir;
		if (!FileHelper.exists(baseDir)) {
			FileHelper.createDir(baseDir);
		}
		String imgDir = StoragePaths.imgDir;
		if (!FileHelper.exists(imgDir)) {
			FileHelper.createDir(imgDir);
		}
	}

	String imagePath = "";

	/**
	 * 剪切图片
	 */
	private void startCrop() {
		//显示进度dialog
		final ProgressDialog progressDialog = new ProgressDialog(IDCardCameraActivity.this, "处理中，请稍后...", true, true);
		// Crop and file save run off the UI thread while the progress dialog shows; only the
		// upload completion dismisses it.
		new Thread(() -> {
			processCrop(progressDialog);
		}).start();
	}

	/**
	 * 裁剪操作
	 */
	private void processCrop(final ProgressDialog progressDialog) {
		cropImageView.crop(new CropCallback() {

			@Override
			public void onCropFinished(final Bitmap cropped) {
				// A failed crop ends the activity without setting a result.
				if (cropped == null) {
					Toast.makeText(getApplicationContext(), getString(R.string.crop_fail), Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				// Directories are created if missing before the file is written.
				ensureStorageDirs();
				// Both take types build the same path: the img folder under the base directory
				// plus the current millisecond time, so each capture gets its own file.
				if (takeType == TAKE_TYPE_FRONT) {
					imagePath = CallUtils.getRootPath() + StoragePaths.baseDir + "img/" + System.currentTimeMillis()
							+ ".JPEG";
				} else if (takeType == TAKE_TYPE_BACK) {
					imagePath = CallUtils.getRootPath() + StoragePaths.baseDir + "img/" + System.currentTimeMillis()
							+ ".JPEG";
				}
				// The upload starts only after a successful save and is posted to the UI thread.
				if (ImageUtils.saveBitmap(cropped, imagePath, Bitmap.CompressFormat.JPEG)) {
					runOnUiThread(() -> uploadCropped(progressDialog));
				}
			}

			/**
			 * 上传到服务器接口并获取uploadKey
			 */
			private void uploadCropped(final ProgressDialog progressDialog) {
				uploadToQiniu(progressDialog, imagePath);
			}
		}, true);
	}

	/**
	 * 上传图片并返回结果
	 */
	private void uploadImage(final ProgressDialog progressDialog, final String path) {
		// Another upload route to the app's own server: a multipart request with the file in the
		// "file" part plus a text description part, through a Retrofit client built for this call.
		ensureStorageDirs();
		final File file = new File(path);
		ApiService apiService = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create())
				.baseUrl(BaseApplication.baseUrl)
				.client(OkHttpClientFactory.createClient(null).build())
				.build().create(ApiService.class);
		//上传的图片
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
		//上传的参数，可以是文件，可以是参数
		String desStr = "图像文件上传";
		RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), desStr);
		//执行上传
		Call<ApiResponse> call = apiService.uploadImage(description, body);
		call.enqueue(new Callback<ApiResponse>() {
			@Override
			public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
				progressDialog.dismiss();
				ApiResponse result = response.body();
				// Success needs a body with code 200 and a non-empty string in data, used as the
				// image key; any other response only dismisses the dialog and leaves the screen
				// open.
				if (result != null && 200 == result.getCode() && result.getData() != null && !TextUtils.isEmpty((String) result.getData())) {
					String imageKey = (String) result.getData();
					if (!TextUtils.isEmpty(imageKey)) {
						Intent intent = new Intent();
						ClipActivity.ClipPhotoWrapper photo = new ClipActivity.ClipPhotoWrapper(path, imageKey, clickFlag);
						intent.putExtra("ClipPhoto", photo);
						setResult(RESULT_CODE_CROP, intent);
						finish();
					} else {
						ToastUtils.show("", false);
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable t) {
				// On network failure the dialog is dismissed, a toast is shown and the screen
				// stays open.
				LogUtils.error("");
				progressDialog.dismiss();
				ToastUtils.show("", false);
			}
		});
	}

	/**
	 * 上传到七牛云存储中
	 */
	private void uploadToQiniu(final ProgressDialog progressDialog, final String path) {
		ensureStorageDirs();
		File file = new File(path);
		// The remote key is the current millisecond time plus ".jpg", separate from the local file
		// name.
		String fileName = String.valueOf(new Date().getTime()) + ".jpg";
		// The upload token comes from the app config; the upload manager calls complete with the
		// stored key and the response info.
		String qiNiuUploadToken = MyApp.getInstance().appConfig.getQiNiuUploadToken();
		MyApp.getInstance().getUploadManager().put(file, fileName, qiNiuUploadToken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				progressDialog.dismiss();
				// On success the local path, remote key and clickFlag go back to the caller and
				// the screen closes; on failure it stays on the result view.
				if (info.isOK()) {
					Intent intent = new Intent();
					ClipActivity.ClipPhotoWrapper photo = new ClipActivity.ClipPhotoWrapper(path, key, clickFlag);
					intent.putExtra("ClipPhoto", photo);
					setResult(RESULT_CODE_CROP, intent);
					finish();
				} else {
					ToastUtils.show("", false);
				}
			}
		}, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Null until setupActivity has run, which may wait on the permission dialog.
		if (cameraPreview != null) {
			cameraPreview.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cameraPreview != null) {
			// Stops the preview whenever the screen leaves view; onStart calls the preview's
			// onStart again on return.
			cameraPreview.onStop();
		}
	}
}
