/*
 * Runs the first step of a user identity form: it loads saved user info into the fields, collects
 * front and back ID card photos and an OCR scan of the card front, then submits the data and opens
 * the second step. AccountPresenter results come back through onSuccess, told apart by request
 * code: 0 for the info fetch started in initData and 1 for the submit started in onNextClick. OCR
 * runs as CameraActivity, returning through onActivityResult to recognizeIdCard, and confirmed
 * results are copied into the fields. EventBus is registered in initView and unregistered in
 * onDestroy, so a close event posted by any step finishes this screen.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.UserInfoData;
import com.cynelin.android.communication.params.UserAuthParams;
import com.cynelin.android.component.baidu.constant.SexLabels;
import com.cynelin.android.util.CheckUtils;
import com.cynelin.android.util.TempFileHelper;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.MenuDialog;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.DialogBuilder;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.CusButton;
import com.cynelin.lib.framework.view.NavigationTopView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own DataCallback, so the presenter built in initData reports every result back to
 * onSuccess and onFailure.
 */
public class UserProfileStapOneActivity extends AbsPhotoAndAlbumActivity implements DataCallback{

	public static final int MODE_DEFAULT = 0;
	private static final int REQUEST_CODE_FIRST = 201;
	private static final int REQUEST_CODE_SECOND = 202;
	/**
	 * Passed to startActivityForResult in onOcrScanClick and checked again in onActivityResult to
	 * pick out the scan result.
	 */
	private static final int REQUEST_CODE_OCR = 102;
	
	@ViewId(value = R.id.toolbar)
	private NavigationTopView toolbar;

	@ViewId(value = R.id.iv_idcard_front)
	private AppCompatImageView ivIdcardFront;

	@ViewId(value = R.id.iv_idcard_back)
	private AppCompatImageView ivIdcardBack;

	@ViewId(value = R.id.et_userName)
	private EditText etUserName;

	@ViewId(value = R.id.et_sex)
	private EditText etSex;

	@ViewId(value = R.id.et_address)
	private EditText etAddress ;

	@ViewId(value = R.id.et_idCard)
	private EditText etIdCard ;

	@ViewId(value = R.id.tv_idCardScan)
	private TextView tvIdCardScan;

	@ViewId(value = R.id.iv_step_one)
	private ImageView ivStepOne;

	@ViewId(R.id.iv_step_two)
	private ImageView ivStepTwo;

	@ViewId(R.id.iv_step_three)
	private ImageView ivStepThree;

	private MenuDialog sexDialog;
	
	private AccountPresenter presenter = null;
	private UserAuthParams userAuthParams = null;
	/**
	 * Each holds either the saved server path from fillUserInfo or the path taken from a clipped
	 * photo; an empty value makes validateInput refuse to submit.
	 */
	private String idCardFrontPath = "";
	private String idCardBackPath = "";
	
	/**
	 * Snapshots of the field text, written by validateInput and then read by fillAuthParams, so
	 * validation must run before the params are filled.
	 */
	String userName = "";
	String sex = "";
	String address = "";
	String idCard = "";

	/**
	 * Set only by a successful fetch (request code 0) and forwarded to the second step when not
	 * null.
	 */
	UserInfoData userInfoData = null;

	private CommonDialog infoDialog = null ;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets up the native camera helper with the OCR license, released again in onDestroy;
		// error codes without their own message are logged as the bare number.
		CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
				new CameraNativeHelper.CameraNativeInitCallback() {
					@Override
					public void onError(int errorCode, Throwable e) {
						String msg;
						switch (errorCode) {
							case 10:
								msg = "加载so失败，请确保apk中存在ui部分的so";
								break;
							case 11:
								msg = "授权本地质量控制token获取失败";
								break;
							case 12:
								msg = "本地质量控制";
								break;
							default:
								msg = String.valueOf(errorCode);
						}
						LogUtils.error("本地质量控制初始化错误，错误原因： " + msg);
					}
		});

	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		EventBus.getDefault().register(this);
		attachLayout(R.layout.act_user_profile_stap_one, this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The inherited clip flow reports each cropped photo here, and clickFlag, set before the
		// photo menu opens, tells onPhotoClipped which card side it belongs to.
		callback = this::onPhotoClipped;

		if(presenter==null){
			presenter = new AccountPresenter(this,this);
		}
		// Request code 0 routes the fetched UserInfoData to the else branch of onSuccess.
		presenter.fetchUserInfo(0);
	}

	/**
	 * Shows the clipped image in the view that matches the click flag and stores its path for
	 * submit; any other flag is ignored.
	 */
	private void onPhotoClipped(ClipActivity.ClipPhotoWrapper clipPhotoWrapper) {
		switch (clipPhotoWrapper.clickFlg) {
			case R.id.iv_idcard_back:
				loadImage(clipPhotoWrapper.serverImgPath, ivIdcardBack);
				idCardBackPath = ImageUtils.getImagePath(clipPhotoWrapper.serverImgPath);
				break;

			case R.id.iv_idcard_front:
				loadImage(clipPhotoWrapper.serverImgPath, ivIdcardFront);
				idCardFrontPath = ImageUtils.getImagePath(clipPhotoWrapper.serverImgPath);
				break;
		}
	}

	private void fillUserInfo(UserInfoData userInfoData) {
		etUserName.setText(userInfoData.getUserName());
		if(userInfoData.getSex()>=1) {
			// The stored sex is a 1-based index into SexLabels.labels, so a value of 2 shows
			// labels.get(1); values below 1 leave the field empty.
			etSex.setText(SexLabels.labels.get(userInfoData.getSex() - 1));
		}
		etAddress.setText(userInfoData.getAddress());
		etIdCard.setText(userInfoData.getIdCard());

		// Saved card images replace the current paths only when present, so a blank server value
		// keeps whatever path was already set.
		if(StringUtils.isNotBlank(userInfoData.getIdCardFront())) {
			loadImage(userInfoData.getIdCardFront(), ivIdcardFront);
			idCardFrontPath = userInfoData.getIdCardFront();
		}
		if(StringUtils.isNotBlank(userInfoData.getIdCardBack())) {
			loadImage(userInfoData.getIdCardBack(), ivIdcardBack);
			idCardBackPath = userInfoData.getIdCardBack();
		}
	}


	@Override
	protected void onCreated() {
		super.onCreated();
		toolbar.setLeftClickListener(v ->onCloseClick(v));
		ivIdcardFront.setOnClickListener(v -> onFrontPhotoClick(v));
		ivIdcardBack.setOnClickListener(v ->onBackPhotoClick(v));
		etSex.setOnClickListener(v -> onSexClick(v));
		findViewById(R.id.btn_next).setOnClickListener(v -> onNextClick(v));
		tvIdCardScan.setOnClickListener(v ->onOcrScanClick(v));
	}

	private void onCloseClick(View v) {
		// Posting the close event finishes every subscribed step screen, this one included through
		// onEvent.
		EventBus.getDefault().post("event_close_user_profile_staps");
		finish();
	}

	private void onFrontPhotoClick(View v) {
		// Records which image view started the flow so the clipped photo is put back in the right
		// place.
		clickFlag = R.id.iv_idcard_front;
		markCameraPending();
		showPhotoMenu(this,true,false);
	}

	private void onBackPhotoClick(View v) {
		clickFlag = R.id.iv_idcard_back;
		markAlbumPending();
		showPhotoMenu(this,true,false);
	}

	private void onSexClick(View v) {
		if(sexDialog==null) {
			// Built on first click and reused after that; choosing the cancel label only
			// dismisses, and any other label becomes the sex text.
			sexDialog = new MenuDialog(this, SexLabels.labels, new MenuDialog.OnMenuItemClickListener() {
				@Override
				public void onItemSelected(String name) {
					if("取消".equals(name)){
						sexDialog.dismiss();
						return;
					}
					sexDialog.dismiss();
					etSex.setText(name);
				}
			});
			sexDialog.setCheckAdjacent(true);
		}
		sexDialog.show();
	}

	private void onNextClick(View v) {
		if(userAuthParams==null){
			userAuthParams = new UserAuthParams();
		}

		//检查数据
		if(!validateInput()){
			return;
		}

		fillAuthParams(userAuthParams);
		// Request code 1 makes onSuccess open the second step with the filled params.
		presenter.userAuth(userAuthParams,1);
	}

	private void onOcrScanClick(View v) {
		// Scanning is blocked until the stored token flag is true.
		if(!SP.INSTANCE.getBooleanValue("ocr_has_token")){
			ToastUtils.show("token还未成功获取",false);
			return;
		}
		// 身份证正面拍照
		Intent intent = new Intent(UserProfileStapOneActivity.this, CameraActivity.class);
		// CameraActivity writes the photo to this temp file, and onActivityResult later reads the
		// same path from TempFileHelper.
		intent.putExtra("outputFilePath" , TempFileHelper.getSaveFile(getApplication()).getAbsolutePath());
		intent.putExtra("nativeEnable",
				true);
		intent.putExtra("nativeEnableManual",
				true);
		intent.putExtra("contentType",
				"IDCardFront");
		startActivityForResult(intent, REQUEST_CODE_OCR);
	}

	private boolean validateInput(){

		// Fields are checked in order, and the first failing check shows its toast and stops; the
		// format check runs only on a non-blank ID number.
		userName = etUserName.getText().toString();
		sex = etSex.getText().toString();
		address = etAddress.getText().toString();
		idCard = etIdCard.getText().toString();

		if(StringUtils.isBlank(userName)){
			ToastUtils.show("真实姓名不能为空",false);
			return false;
		}
		if(StringUtils.isBlank(sex)){
			ToastUtils.show("性别不能为空",false);
			return false;
		}
		if(StringUtils.isBlank(address)){
			ToastUtils.show("联系地址不能为空",false);
			return false;
		}
		if(StringUtils.isBlank(idCard)){
			ToastUtils.show("身份证号不能为空",false);
			return false;
		}
		if(!CheckUtils.isIdCard(idCard)){
			ToastUtils.show("身份证号格式不正确",false);
			return false;
		}
		if(StringUtils.isBlank(idCardFrontPath)){
			ToastUtils.show("请上传身份证正面照片",false);
			return false;
		}
		if(StringUtils.isBlank(idCardBackPath)){
			ToastUtils.show("请上传身份证背面照片",false);
			return false;
		}

		return true;
	}


	public void fillAuthParams(UserAuthParams userAuthParams){
		userAuthParams.setUserName(userName);
		// Reverses the mapping in fillUserInfo: label index 1 is sent as 2, and text not found in
		// the list gives -1 + 1 = 0.
		userAuthParams.setSex(SexLabels.labels.indexOf(sex)+1);
		userAuthParams.setAddress(address);
		userAuthParams.setIdCard(idCard);
		userAuthParams.setIdCardFront(idCardFrontPath);
		userAuthParams.setIdCardBack(idCardBackPath);
	}

	@Override
	public void onLoadMore(Object response, int requestCode) {

	}

	@Override
	public void onSuccess(Object response, int requestCode) {

		// Passes the submitted params, the fetched info if any, and the caller's fromCar extra on
		// to the next step.
		if(requestCode== 1){
			Intent intent = new Intent();
			intent.setClass(this, UserProfileStapTowActivity.class);
			intent.putExtra("userParams",userAuthParams);
			if(userInfoData!=null){
				intent.putExtra("userInfoData",userInfoData);
			}
			String fromCar = getIntent().getStringExtra("fromCar");
			if(!TextUtils.isEmpty(fromCar)) {
				intent.putExtra("fromCar", fromCar);
			}
			startActivity(intent);
		}else if(requestCode== 0){
			if(response!=null){
				userInfoData = (UserInfoData)response;
				fillUserInfo(userInfoData);
			}
		}
	}

	@Override
	public void onFailure(int err, int requestCode) {

	}

	@Subscribe
	public void onEvent(String event) {
		// Either the user profile or the car profile close event finishes this screen.
		if(TextUtils.equals("event_close_user_profile_staps",event) || TextUtils.equals("event_close_car_profile_staps",event)) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CameraNativeHelper.release();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 识别成功回调，身份证识别
		if (requestCode == REQUEST_CODE_OCR && resultCode == Activity.RESULT_OK) {
			// The loading popup is shown before recognition; refreshData runs first in both the
			// result and error callbacks.
			createPopup(R.layout.default_loading);
			if (data != null) {
				String contentType = data.getStringExtra("contentType") ;
				// The image path comes from TempFileHelper again, not from the returned intent, so
				// it must match the path given to CameraActivity.
				String filePath = TempFileHelper.getSaveFile(getApplicationContext()).getAbsolutePath();
				if (!TextUtils.isEmpty(contentType)) {
					if ("IDCardFront".equals(contentType)) {
						recognizeIdCard("front" , filePath);
					} else if ("IDCardBack".equals(contentType)) {
						recognizeIdCard("back" , filePath);
					}
				}
			}
		}
	}


	/**
	 * 身份证识别
	 * @param side
	 * @param filePath
	 */
	private void recognizeIdCard( String side , String filePath ) {
		// Recognizes the card image at filePath for the given side and, on success, shows name,
		// gender and ID number in a dialog before anything is written to the form.
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(filePath));
		// 设置身份证正反面
		param.setIdCardSide(side);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像压缩质量
		param.setImageQuality(20);

		OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				showResult(result);
			}

			public void showResult(final IDCardResult result) {
				refreshData();
				if(result!=null){
					// The same summary text fills the dialog body, which keeps its layout text if
					// the summary is empty.
					StringBuffer sb = new StringBuffer();
					sb.append("").append("姓名：").append(result.getName()).append("\n").append("性别：")
							.append(result.getGender()).append("\n").append("身份证号：").append(result.getIdNumber());

					infoDialog = new DialogBuilder(UserProfileStapOneActivity.this).showDialog(R.layout.info_display_dialog, new CommonDialog.DialogViewBinder() {
						@Override
						public void onView(View view) {
							TextView dialogContent = view.findViewById(R.id.dialogContent);
							if (!TextUtils.isEmpty(sb.toString())) {
								dialogContent.setText(sb.toString());
							}
							CusButton dialogSure = view.findViewById(R.id.dialogSure);
							CusButton dialogCancel = view.findViewById(R.id.dialogCancel);
							dialogSure.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									infoDialog.dismiss();

									// Confirming copies each recognized value that is not blank
									// into its field; blank values keep the current text, and the
									// card photos are not changed.
									if(StringUtils.isNotBlank(result.getName().toString())) {
										etUserName.setText(result.getName().toString());
									}
									if(StringUtils.isNotBlank(result.getGender().toString())) {
										etSex.setText(result.getGender().toString());
									}
									if(StringUtils.isNotBlank(result.getIdNumber().toString())){
										etIdCard.setText(result.getIdNumber().toString());
									}
								}
							});
							dialogCancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									infoDialog.dismiss();
								}
							});
						}
					});
				}
			}

			@Override
			public void onError(OCRError error) {
				// On failure the error is logged and a toast is shown, and the form fields are
				// left untouched.
				refreshData();
				LogUtils.error(error.getMessage());
				ToastUtils.show("身份证识别有误",false);
			}

		});
	}

}
