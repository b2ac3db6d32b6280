/*
 * Verification-code login screen: the user enters a phone number, requests a code and logs in with
 * it. Sending validates the number, calls the presenter with TYPE_CODE_LOGIN, opens a loading
 * dialog and starts a Timer countdown. The countdown's ticks post to countdownHandler, which
 * updates the label and finally resets it. Login clears the stored token and sends a token request
 * with login type 2 and the code. onSuccess acts only on TYPE_DEFAULT, so a successful code
 * request just stops refreshing. PhoneWatcher gates the send button and VerifyCodeWatcher the
 * login button.
 */
package com.cynelin.android.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.TokenData;
import com.cynelin.android.communication.params.TokenParams;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.utils.ValidateUtils;
import com.cynelin.lib.framework.view.StatusButton;

import java.util.Timer;
import java.util.TimerTask;

public class LoginTipTwoFragment extends AbsLoginFragment implements
        View.OnFocusChangeListener, DataCallback {
    /**
     * Request code for the verification-code request; it differs from TYPE_DEFAULT, so its
     * response is never handled as a login.
     */
    public static final int TYPE_CODE_LOGIN = 1;
    @ViewInjector.ViewId(value = R.id.et_phonenumber)
    private EditText phoneInput;
    @ViewInjector.ViewId(value = R.id.et_verification)
    private EditText codeInput;
    @ViewInjector.ViewId(value = R.id.btn_sendmessage)
    private StatusButton sendCodeButton;
    @ViewInjector.ViewId(value = R.id.btn_login)
    private StatusButton loginButton;
    /**
     * 60 marks the idle state tested by PhoneWatcher; ticks lower it and MSG_RESET restores it.
     */
    private int countdown = 60;
    private boolean sendClicked = false;
    private Timer countdownTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshableView(R.layout.fgt_login_tip_two, this, false);
        super.initData(savedInstanceState);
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


    private void sendVerifyCode() {
        presenter.requestVerifyCode(phoneInput.getText().toString().trim(),
                TYPE_CODE_LOGIN);
        createDialogById(R.layout.default_loading);
        startCountdown();
    }

    /**
     * Trace: the label shows 60 at once, and the first tick 100 ms later shows 59. The tick that
     * reaches 0, about 59.1 seconds after the start, posts MSG_RESET instead.
     */
    private void startCountdown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("重新获取(" + countdown + ")");
        // Only one timer may tick at a time, since each one decrements the same countdown field.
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
    protected void initViews() {
        super.initViews();
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(new PhoneWatcher());
        // The code watcher listens only on the code field, so editing the number alone does not
        // re-check the login button.
        codeInput.addTextChangedListener(new VerifyCodeWatcher());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sendmessage:
                // Here the number must pass ValidateUtils.isMobile, while PhoneWatcher enables the
                // button with CallUtils.isPhoneNumber.
                if (!ValidateUtils.isMobile(phoneInput.getText().toString().trim())) {
                    ToastUtils.show("手机号码格式不正确", false);
                    return;
                }
                sendClicked = true;
                sendVerifyCode();

                break;
            case R.id.btn_login:
                doLogin();
                break;
        }
    }

    /**
     * Clears the stored token before authenticating, and a successful response replaces it.
     * Request code TYPE_DEFAULT must match the case handled in onSuccess.
     */
    private void doLogin() {
        if (!ValidateUtils.isMobile(phoneInput.getText().toString().trim())) {
            ToastUtils.show("手机号码格式不正确", false);
            return;
        }
        MyApp.getInstance().setToken("");
        // Shares TYPE_DEFAULT with the password screen, so the same onSuccess branch stores the
        // token.
        presenter.tokenAuth(buildLoginParams(), TYPE_DEFAULT);
        createDialogById(R.layout.default_loading);
    }

    private TokenParams buildLoginParams() {
        TokenParams paramsLogin = new TokenParams();
        paramsLogin.setAppId("string");
        paramsLogin.setAppType(1);
        // Login type 2 selects code login: the password is sent empty and the trimmed code goes in
        // verifyCode.
        paramsLogin.setLoginType(2);
        paramsLogin.setMobile(phoneInput.getText().toString().trim());
        paramsLogin.setPassword("");
        paramsLogin.setVerifyCode(codeInput.getText().toString().trim());
        return paramsLogin;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    private class VerifyCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // With either field blank this returns without touching the login button, so the
            // button keeps its last state.
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())
                    || TextUtils.isEmpty(codeInput.getText().toString().trim())) {

                return;
            } else {
                // This if governs the whole following chain, so a number that CallUtils rejects
                // leaves the login button unchanged.
                if (CallUtils.isPhoneNumber(phoneInput.getText().toString().trim()))
                    if (codeInput.getText().toString().trim() == null) {
                        loginButton.applyColor(R.color.comm_button_style1_disable, false);
                    } else if (codeInput.getText().toString().trim().length() == 4) {
                        loginButton.applyStyle(1, false);
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.applyColor(R.color.comm_button_style1_disable, false);
                        loginButton.setEnabled(false);
                    }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onLoadMore(Object data, int requestCode) {
        stopRefreshing();

    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // stopRefreshing runs for every request code, including the TYPE_CODE_LOGIN response.
        stopRefreshing();
        switch (requestCode) {
            case TYPE_DEFAULT:
                if (null != data) {
                    TokenData tokenResponse = (TokenData) data;
                    handleLoginSuccess(tokenResponse);
                }
                break;


        }

    }

    private void handleLoginSuccess(TokenData tokenResponse) {
        MyApp.getInstance().setToken(tokenResponse.getToken());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void onFailure(int err, int requestCode) {
        stopRefreshing();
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
            if (CallUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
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
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the fragment, not on the Timer's thread.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    sendCodeButton.setText("重新获取(" + countdown + ")");
                    break;
                // Cancels and drops the timer, sets countdown back to 60 so PhoneWatcher may
                // enable sending again, and restores the button's initial label.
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
}
