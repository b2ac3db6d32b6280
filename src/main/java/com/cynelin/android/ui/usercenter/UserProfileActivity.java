/*
 * Fetches user info through AccountPresenter with request code REQUEST_LOAD_PROFILE and, when
 * onSuccess gets non-null data for that code, stores it and fills the name, sex, address, ID card
 * and driver licence fields, their expiry tips and up to four photos. Expiry flags 1 and 2 show a
 * tip and reveal the update button, which opens UserProfileStapOneActivity. The activity is
 * registered with the default EventBus from initView until onDestroy, and a posted string
 * "event_close_user_profile_staps" finishes it; UserProfileStapFinalActivity posts that string, so
 * reaching the last step closes this screen.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.UserInfoData;
import com.cynelin.android.component.baidu.constant.SexLabels;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息
 */
public class UserProfileActivity extends BaseActivity implements DataCallback {

	/**
	 * Request code of the profile fetch; onSuccess acts only on this code.
	 */
	public static final int REQUEST_LOAD_PROFILE = 1;

	// 姓名
	@ViewInjector.ViewId(id = R.id.tv_userName)
	private TextView userName;
	// 性别
	@ViewInjector.ViewId(id = R.id.tv_sex)
	private TextView sex;
	// 住址
	@ViewInjector.ViewId(id = R.id.tv_address)
	private TextView address;

	// 身份证号
	@ViewInjector.ViewId(id = R.id.tv_idCard)
	private TextView idCard;

	// 有效期
	@ViewInjector.ViewId(id = R.id.tv_idCardVld)
	private TextView idCardValid;

	// 证件过期提示
	@ViewInjector.ViewId(id = R.id.tv_idCardVldTip)
	private TextView idCardValidTip;

	// 驾驶证类型
	@ViewInjector.ViewId(id = R.id.tv_driverLicenseCode)
	private TextView driverLicenseCode;

	// 档案号码
	@ViewInjector.ViewId(id = R.id.tv_driverLicenseFileNo)
	private TextView driverLicenseFileNo;

	// 领证日期
	@ViewInjector.ViewId(id = R.id.tv_driverLicenseIssueDate)
	private TextView driverLicenseIssueDate;

	// 有效期
	@ViewInjector.ViewId(id = R.id.tv_driverLicenseVld)
	private TextView driverLicenseValid;

	// 证件过期提示
	@ViewInjector.ViewId(id = R.id.tv_driverLicenseVldTip)
	private TextView driverLicenseValidTip;

	// 身份证正面

	@ViewInjector.ViewId(id = R.id.iv_idCardFront)
	private ImageView idCardFrontImage;

	// 身份证反面
	@ViewInjector.ViewId(id = R.id.iv_idCardBack)
	private ImageView idCardBackImage;

	// 驾驶证正本
	@ViewInjector.ViewId(id = R.id.iv_driverLicensePhotos)
	private ImageView driverLicensePhotoImage;

	// 驾驶证副本
	@ViewInjector.ViewId(id = R.id.iv_driverLicenseSecondPhotos)
	private ImageView driverLicenseSecondPhotoImage;

	/**
	 * The null check means a repeated initData reuses the same presenter; each call still starts a
	 * new fetch.
	 */
	private AccountPresenter profilePresenter = null;

	/**
	 * Written only in onSuccess; it keeps the last non-null profile received.
	 */
	UserInfoData userInfo = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy; while registered, onEvent receives every String
		// posted on the default bus.
		EventBus.getDefault().register(this);
		attachLayout(R.layout.act_user_profile, this, false);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		if (profilePresenter == null)
			profilePresenter = new AccountPresenter(this, this);

		profilePresenter.fetchUserInfo(REQUEST_LOAD_PROFILE);
	}

	/**
	 * 显示用户信息
	 * 
	 * @param userInfo
	 */
	private void bindUserInfo(UserInfoData userInfo) {

		// This only ever sets the button visible, never hides it, so once either document reports
		// flag 1 or 2 the button stays shown.
		if (userInfo.getDriverLicenseVldExpire() == 1
				|| userInfo.getIdCardVldExpire() == 1
				|| userInfo.getDriverLicenseVldExpire() == 2
				|| userInfo.getIdCardVldExpire() == 2) {
			findViewById(R.id.btn_update_user_profile).setVisibility(
					View.VISIBLE);
		}
		userName.setText(userInfo.getUserName());
		// Sex is 1-based: 2 reads labels.get(1) and shows it in full-width parentheses. Zero or
		// less leaves the text unchanged.
		if (userInfo.getSex() >= 1)
			sex.setText("（"
					+ SexLabels.labels.get(userInfo
							.getSex() - 1) + "）");
		address.setText(userInfo.getAddress());
		idCard.setText(userInfo.getIdCard());
		idCardValid.setText(userInfo.getIdCardVld());
		// Flags 1 and 2 each set their own tip text; any other value hides the tip with GONE so it
		// takes no space.
		if (userInfo.getIdCardVldExpire() == 1
				|| userInfo.getIdCardVldExpire() == 2) {
			idCardValidTip.setVisibility(TextView.VISIBLE);
			if (userInfo.getIdCardVldExpire() == 1) {
				idCardValidTip.setText("证件即将过期请重新认证");
			}
			if (userInfo.getIdCardVldExpire() == 2) {
				idCardValidTip.setText("证件已过期请重新认证");
			}
		} else {
			idCardValidTip.setVisibility(TextView.GONE);
		}

		// Only non-blank image paths go to loadImage; otherwise the image view is left as it was.
		if (StringUtils.isNotBlank(userInfo.getIdCardFront())) {
			loadImage(userInfo.getIdCardFront(), idCardFrontImage);
		}

		if (StringUtils.isNotBlank(userInfo.getIdCardBack())) {
			loadImage(userInfo.getIdCardBack(), idCardBackImage);
		}

		driverLicenseCode.setText(userInfo.getDriverLicenseCode());
		driverLicenseFileNo.setText(userInfo.getDriverLicenseFileNo());
		driverLicenseIssueDate.setText(userInfo.getDriverLicenseIssueDate());
		driverLicenseValid.setText(userInfo.getDriverLicenseVld());

		// Same rule as the ID card: flag 2 shows the tip with its own text, while 0 hides it.
		if (userInfo.getDriverLicenseVldExpire() == 1
				|| userInfo.getDriverLicenseVldExpire() == 2) {
			driverLicenseValidTip.setVisibility(TextView.VISIBLE);
			if (userInfo.getDriverLicenseVldExpire() == 1) {
				driverLicenseValidTip.setText("证件即将过期请重新认证");
			}
			if (userInfo.getDriverLicenseVldExpire() == 2) {
				driverLicenseValidTip.setText("证件已过期请重新认证");
			}
		} else {
			driverLicenseValidTip.setVisibility(TextView.GONE);
		}

		if (StringUtils.isNotBlank(userInfo.getDriverLicensePhotos())) {
			loadImage(userInfo.getDriverLicensePhotos(),
					driverLicensePhotoImage);
		}

		if (StringUtils.isNotBlank(userInfo.getDriverLicenseSecondPhotos())) {
			loadImage(userInfo.getDriverLicenseSecondPhotos(),
					driverLicenseSecondPhotoImage);
		}

	}

	@Override
	public void onLoadMore(Object data, int code) {

	}

	@Override
	public void onSuccess(Object data, int code) {

		// Other request codes are ignored, and null data leaves userInfo and every view as they
		// were.
		if (code == REQUEST_LOAD_PROFILE) {
			if (data != null) {
				// The cast expects the presenter to deliver a UserInfoData for this code; any
				// other type throws ClassCastException.
				userInfo = (UserInfoData) data;
				bindUserInfo(userInfo);
			}

		}
	}

	@Override
	public void onFailure(int err, int code) {

	}

	@Override
	protected void onCreated() {
		super.onCreated();

		// The listener is always attached, but the button becomes reachable only after
		// bindUserInfo makes it visible.
		findViewById(R.id.btn_update_user_profile).setOnClickListener(
				clickView -> onUpdateClicked(clickView));
	}

	private void onUpdateClicked(View v) {

		startActivity(new Intent(this, UserProfileStapOneActivity.class));
	}

	@Subscribe
	public void onEvent(String msg) {
		// TextUtils.equals accepts a null msg; any other string is ignored.
		if (TextUtils.equals("event_close_user_profile_staps", msg)) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the default bus would keep a reference to the destroyed activity and keep
		// calling onEvent.
		EventBus.getDefault().unregister(this);
	}
}
