/*
 * First step of password recovery: the user enters a phone number, requests a verification code
 * and moves on. Two TextWatchers gate the buttons: the phone watcher enables sending only while no
 * countdown runs, and the code watcher enables the next button. Sending starts a Timer whose
 * background ticks post messages to countdownHandler. The handler updates the label and finally
 * resets countdown to 60 and re-enables sending. The next button stores the number and code in
 * FindPasswordActivity, where the second step reads them back.
 */
package com.cynelin.android.ui.account.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.account.FindPasswordActivity;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.utils.ValidateUtils;
import com.cynelin.lib.framework.view.StatusButton;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdStapOneFragment extends BaseFragment implements
		View.OnFocusChangeListener, DataCallback {
	public static final int TYPE_DEFAULT = 0;
	@ViewInjector.ViewId(value = R.id.et_phonenumber)
	private EditText phoneInput;
	@ViewInjector.ViewId(value = R.id.et_verification)
	private EditText codeInput;
	@ViewInjector.ViewId(value = R.id.btn_sendmessage)
	private StatusButton sendCodeButton;
	@ViewInjector.ViewId(value = R.id.btn_next)
	private StatusButton nextButton;
	/**
	 * Seconds left before another code can be sent. 60 is the idle value that PhoneWatcher tests,
	 * and MSG_RESET restores it.
	 */
	private int countdown = 60;
	private Timer countdownTimer;
	private boolean sendClicked = false;

	private AccountPresenter presenter;

	@Override
	protected void initData(Bundle savedInstanceState) {
		inflateRefreshableView(R.layout.fgt_find_pwd_one, this, false);
		presenter = new AccountPresenter(this, getActivity());

	}

	@Override
	protected void initViews() {
		super.initViews();
		sendCodeButton.setOnClickListener(view -> onSendClick(view));
		nextButton.setOnClickListener(view -> onNextClick(view));
		phoneInput.setOnFocusChangeListener(this);
		codeInput.setOnFocusChangeListener(this);
		phoneInput.addTextChangedListener(new PhoneWatcher());
		codeInput.addTextChangedListener(new VerifyCodeWatcher());
		// The code watcher also listens on the phone field, so changing the number re-checks the
		// next button against the current code.
		phoneInput.addTextChangedListener(new VerifyCodeWatcher());

	}

	private void onSendClick(View view) {
		sendClicked = true;
		sendVerificationCode();
	}

	/**
	 * Both values are trimmed here and read back by FindPwdStapTwoFragment through getMobile and
	 * getVerifyCode when it sends the reset.
	 */
	private void onNextClick(View view) {
		FindPasswordActivity ac = (FindPasswordActivity) getActivity();
		ac.setMobile(phoneInput.getText().toString().trim());
		ac.setVerifyCode(codeInput.getText().toString().trim());
		ac.showStepTwo();
	}

	/**
	 * The request uses TYPE_DEFAULT, and this fragment's onSuccess and onFailure ignore it. The
	 * countdown starts straight after the call, without waiting for a response.
	 */
	private void sendVerificationCode() {
		presenter.requestVerifyCode(phoneInput.getText().toString().trim(),
				TYPE_DEFAULT);
		startCountdown();
	}

	@Override
	protected void onLoadData(Bundle savedInstanceState) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A running resend countdown ends with the screen.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

	/**
	 * Attached to both fields. If either field is empty, or CallUtils rejects the number, the next
	 * button is disabled. Otherwise the button is enabled only for a code of exactly 4 characters
	 * after trimming.
	 */
	private class VerifyCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(phoneInput.getText().toString().trim())
					|| TextUtils.isEmpty(codeInput.getText().toString().trim())
					|| !CallUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
				nextButton.applyColor(R.color.comm_button_style1_disable, false);
				nextButton.setEnabled(false);
				return;
			} else {
				if (CallUtils.isPhoneNumber(phoneInput.getText().toString().trim()))
					if (codeInput.getText().toString().trim() == null) {
						nextButton.applyColor(R.color.comm_button_style1_disable, false);
					} else if (codeInput.getText().toString().trim().length() == 4) {
						nextButton.applyStyle(1, false);
						nextButton.setEnabled(true);
					} else {
						nextButton.applyColor(R.color.comm_button_style1_disable, false);
						nextButton.setEnabled(false);
					}

			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private class PhoneWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
				return;
			}
			// only while no countdown is running
			if (countdown != 60) {
				return;
			}
			// Sending is gated by ValidateUtils.isMobile, while the next button uses
			// CallUtils.isPhoneNumber.
			if (ValidateUtils.isMobile(phoneInput.getText().toString().trim())) {
				sendCodeButton.setEnabled(true);

			} else {
				sendCodeButton.setEnabled(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private final int MSG_COUNTDOWN = 1001;
	private final int MSG_RESET = 1002;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs the fragment; the Timer thread only posts to it.
	 */
	private Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COUNTDOWN:
				sendCodeButton.setText("重新获取(" + countdown + ")");
				break;
			// Reached when the tick count hits zero. Cancelling and nulling the timer stops
			// further ticks, and setting countdown back to 60 lets PhoneWatcher enable sending
			// again.
			case MSG_RESET:
				if (countdownTimer != null) {
					countdownTimer.cancel();
					countdownTimer = null;
				}
				countdown = 60;
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText("获取验证码");
				sendCodeButton.invalidate();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Trace: the label shows 60 at once, and the first tick 100 ms later makes it 59. Each later
	 * second lowers it by one, until the tick that reaches 0, about 59.1 seconds after the start,
	 * posts MSG_RESET instead.
	 */
	private void startCountdown() {
		sendCodeButton.setEnabled(false);
		sendCodeButton.setText("重新获取(" + countdown + ")");
		// Cancelling any earlier timer keeps a single ticking source decrementing the shared
		// countdown.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdownTimer = new Timer();
		// ticks once per second; UI updates go through the handler
		countdownTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				countdown--;
				if (countdown > 0) {
					countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
				} else {
					countdownHandler.sendEmptyMessage(MSG_RESET);
				}
			}
		}, 100, 1000);
	}

	@Override
	public void onLoadMore(Object data, int requestCode) {

	}

	@Override
	public void onSuccess(Object data, int requestCode) {

	}

	@Override
	public void onFailure(int err, int requestCode) {

	}

}
