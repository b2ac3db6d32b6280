/*
 * Shows the image named by the "path" extra in a crop view, decoded at a reduced size. On confirm
 * it crops, keeps the centred part with the view's aspect ratio, saves it as a JPEG under
 * StoragePaths.imgDir and uploads it through the app's upload manager. A successful upload returns
 * RESULT_OK with a ClipPhotoWrapper under "ClipPhoto" holding the local file, the upload key and
 * the "clickFlag" extra. Cancel finishes with no result; a failed crop or upload shows a toast and
 * the screen stays open.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.symbol.StoragePaths;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.ProgressDialog;
import com.cynelin.lib.framework.utils.FileHelper;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.view.idcardcamera.cropper.CropImageView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 裁剪图片并上传：extra "path" 的图片裁剪后上传到七牛，以 "ClipPhoto" 返回 ClipPhotoWrapper
 */
public class ClipActivity extends AppCompatActivity {

	/**
	 * Upper bound, in pixels, for the longer side of the decoded display bitmap.
	 */
	private static final int MAX_SIDE = 1280;

	private CropImageView clipImage;
	private String path;
	/**
	 * Returned unchanged in the result; -1 when the extra is absent.
	 */
	private int clickFlag;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_clip);
		path = getIntent().getStringExtra("path");
		clickFlag = getIntent().getIntExtra("clickFlag", -1);
		clipImage = findViewById(R.id.clip_image);
		clipImage.setImageBitmap(decodeScaled());
		findViewById(R.id.btn_clip_cancel).setOnClickListener(v -> finish());
		findViewById(R.id.btn_clip_ok).setOnClickListener(v -> clip());
	}

	private InputStream openPhoto() throws IOException {
		if (path.startsWith("content://")) {
			return getContentResolver().openInputStream(Uri.parse(path));
		}
		return new FileInputStream(path);
	}

	/**
	 * 按最长边不超过 MAX_SIDE 缩小读入
	 */
	private Bitmap decodeScaled() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, which is why the stream is opened twice.
			options.inJustDecodeBounds = true;
			try (InputStream in = openPhoto()) {
				BitmapFactory.decodeStream(in, null, options);
			}
			int sampleSize = 1;
			// Doubles the sample size until the longer side fits. For 4000x3000: 4000/1 and 4000/2
			// are over 1280, 4000/4 = 1000 is not, so sampleSize is 4 and the bitmap is about
			// 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			try (InputStream in = openPhoto()) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException e) {
			// A read failure yields null instead of an exception.
			return null;
		}
	}

	private void clip() {
		clipImage.crop(shown -> {
			FileHelper.createDir(StoragePaths.imgDir);
			// The file is named by the current millisecond time, so each crop writes its own file.
			String imagePath = StoragePaths.imgDir + System.currentTimeMillis() + ".jpg";
			// A null bitmap or a failed save leads to the crop-failure toast, and no upload
			// happens.
			if (shown != null && ImageUtils.saveBitmap(cropToFrame(shown), imagePath, Bitmap.CompressFormat.JPEG)) {
				upload(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.crop_fail), Toast.LENGTH_SHORT).show();
			}
		}, false);
	}

	/**
	 * 取框内显示的部分（centerCrop：居中、与框同比例）
	 */
	private Bitmap cropToFrame(Bitmap bitmap) {
		int frameWidth = clipImage.getWidth();
		int frameHeight = clipImage.getHeight();
		int width = bitmap.getWidth();
		// Keeps the full width and takes the height that matches the view's ratio, falling back to
		// the full height when that is too tall. With a 1000x500 view and a 1200x900 bitmap:
		// height = 1200*500/1000 = 600, giving a 1200x600 region from (0,150).
		int height = width * frameHeight / frameWidth;
		if (height > bitmap.getHeight()) {
			height = bitmap.getHeight();
			width = height * frameWidth / frameHeight;
		}
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
	}

	/**
	 * 上传到七牛云存储，key 为 毫秒数.jpg
	 */
	private void upload(final String imagePath) {
		final ProgressDialog progressDialog = new ProgressDialog(this, "处理中，请稍后...", true, true);
		// The upload key is a new millisecond name, separate from the local file name; the key
		// reported back on completion becomes serverImgPath.
		String key = System.currentTimeMillis() + ".jpg";
		String token = MyApp.getInstance().appConfig.getQiNiuUploadToken();
		MyApp.getInstance().getUploadManager().put(new File(imagePath), key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// The dialog closes on either outcome; after a failure the activity stays open so
				// the crop can be retried.
				progressDialog.dismiss();
				if (info.isOK()) {
					setResult(RESULT_OK, new Intent().putExtra("ClipPhoto", new ClipPhotoWrapper(imagePath, key, clickFlag)));
					finish();
				} else {
					ToastUtils.show("图片上传失败", false);
				}
			}
		}, null);
	}

	/**
	 * 裁剪上传结果：本地路径、服务器路径（七牛 key）、点击来源
	 */
	public static class ClipPhotoWrapper implements Serializable {
		public String imgPath;
		public String serverImgPath;
		public int clickFlg;

		public ClipPhotoWrapper(String imgPath, String serverImgPath, int clickFlg) {
			this.imgPath = imgPath;
			this.serverImgPath = serverImgPath;
			this.clickFlg = clickFlg;
		}
	}
}
