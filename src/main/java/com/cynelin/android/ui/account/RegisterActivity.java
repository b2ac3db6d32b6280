package com.cynelin.android.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.callback.Converter2;
import com.cynelin.android.communication.json.TokenData;
import com.cynelin.android.communication.params.RegisterParams;
import com.cynelin.android.event.MobileEvent;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.utils.DialogHelper;
import com.cynelin.android.ui.usercenter.ZhuQueWebActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ValidateUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runs the registration form and its SMS code flow on top of AccountPresenter, which answers
 * through the DataCallback methods with a type code naming the finished request. The send-code
 * button checks the phone, asks for a code and starts a 60-second countdown; a Timer thread ticks
 * each second and posts to countdownHandler, which updates the button on the main thread and
 * resets it at the end. The register button validates the fields, fills registerParams, calls the
 * presenter and shows a loading popup. A registration result opens the login screen; a token
 * result is stored and the action in pendingAction is run again.
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener, DataCallback {

    /**
     * 获取token用户注册
     */
    public static final int TYPE_TOKEN = 0;
    /**
     * Type codes are passed to the presenter and come back in onSuccess, onFailure and onLoadMore,
     * so one callback can tell requests apart.
     */
    public static final int TYPE_SEND_CODE = 1;
    public static final int TYPE_REGISTER = 2;

    @ViewInjector.ViewId(value = R.id.et_username)
    private EditText usernameInput;

    @ViewInjector.ViewId(value = R.id.et_phonenumber)
    private EditText phoneInput;

    @ViewInjector.ViewId(value = R.id.et_password)
    private EditText passwordInput;

    @ViewInjector.ViewId(value = R.id.btn_password_visible)
    private ImageButton passwordToggleButton;

    @ViewInjector.ViewId(value = R.id.et_verification)
    private EditText codeInput;

    @ViewInjector.ViewId(value = R.id.btn_sendmessage)
    private StatusButton sendCodeButton;

    @ViewInjector.ViewId(value = R.id.btn_register)
    private StatusButton registerButton;

    @ViewInjector.ViewId(value = R.id.tv_userAgreement)
    private TextView agreementView;

    private Timer countdownTimer;
    /**
     * One instance reused across submissions; each submit overwrites all four fields before
     * sending.
     */
    private RegisterParams registerParams;

    AccountPresenter presenter;

    /**
     * -1 until a button is pressed, then the last of TYPE_SEND_CODE or TYPE_REGISTER;
     * resumePendingAction replays it after a token arrives.
     */
    private int pendingAction = -1;
    /**
     * Seconds left in the resend countdown; 60 means no countdown is running, which
     * PhoneTextWatcher checks before touching the send button.
     */
    private int countdownSeconds = 60;
    /**
     * Set when a code is requested and never cleared in this class, so from then on back press
     * asks for confirmation.
     */
    private boolean codeRequested = false;

    private final int MSG_COUNTDOWN = 1001;
    private final int MSG_COUNTDOWN_END = 1002;

    /**
     * Built during construction on the main thread with the default constructor, so messages
     * posted from the Timer thread are handled on the UI thread where the button may be changed.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // The timer task has already decremented the count, so the first tick after a
                    // start from 60 shows 59.
                    sendCodeButton.setText("重新获取(" + countdownSeconds + ")");
                    break;

                case MSG_COUNTDOWN_END:
                    // Sent once the count reaches 0; cancelling stops further ticks, and restoring
                    // 60 lets PhoneTextWatcher control the button again.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    countdownSeconds = 60;
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                    sendCodeButton.invalidate();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        attachLayout(R.layout.act_register, this);

        presenter = new AccountPresenter(this, this);

        registerParams = new RegisterParams();
    }

    @Subscribe
    public void onEvent(String event) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A running resend countdown ends with the screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreated() {
        super.onCreated();

        findViewById(R.id.tv_to_login_page).setOnClickListener(this::onLoginClick);
        // These three buttons go through onClick, which dispatches on the view id.
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);

        usernameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);

        // The phone watcher enables the send button and the code watcher restyles the register
        // button.
        phoneInput.addTextChangedListener(new PhoneTextWatcher());
        codeInput.addTextChangedListener(new CodeTextWatcher());

        agreementView.setOnClickListener(this::openUserAgreement);
    }

    private void onLoginClick(View view) {
        finish();
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(this, ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "用户协议");
        intent.putExtra(ZhuQueWebActivity.EXTRA_URL, MyApp.getInstance().appConfig.getUserLicense());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_password_visible:
                togglePasswordVisibility();
                break;

            case R.id.btn_register:
                // Recorded before the request, so a later token callback can repeat it.
                pendingAction = TYPE_REGISTER;
                submitRegistration();
                break;

            case R.id.btn_sendmessage:
                // The send path checks with ValidateUtils while PhoneTextWatcher uses CallUtils; a
                // number must pass both for the button to be enabled and the request to go out.
                if (!ValidateUtils.isMobile(phoneInput.getText().toString().trim())) {
                    ToastUtils.show("手机号码格式不正确", false);
                    return;
                }

                // Set before sending, so back press asks for confirmation even if the request
                // fails.
                codeRequested = true;
                pendingAction = TYPE_SEND_CODE;
                sendVerifyCode();
                break;
        }
    }

    private void togglePasswordVisibility() {
        // The visible-password type is treated as shown and the text-password type as hidden; any
        // other type switches to visible. The cursor is put back at the end after each change.
        if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggleButton.setBackgroundResource(R.drawable.login_pss_invisable);
            passwordInput.setSelection(passwordInput.length());
        } else {
            // The visible type is set alone, without TYPE_CLASS_TEXT, so the equality test above
            // matches it on the next toggle.
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordToggleButton.setBackgroundResource(R.drawable.login_pass_visable);
            passwordInput.setSelection(passwordInput.length());
        }
    }

    @Override
    public void onBackPressed() {
        // Once a code has been requested, leaving goes through a confirm dialog whose callback
        // finishes the screen when it receives null or false.
        if (codeRequested) {
            DialogHelper.showConfirmDialog(this, "放弃验证，返回上一步？", "离开", "等待", new Converter2() {
                @Override
                public Object convert(Object value) {
                    if (value == null || (Boolean) value == false) {
                        finish();
                    }
                    return null;
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void sendVerifyCode() {
        String mobile = phoneInput.getText().toString().trim();
        presenter.requestRegisterVerifyCode(mobile, TYPE_SEND_CODE);
        // The countdown starts at once, without waiting for the presenter's answer, so the button
        // stays locked whether or not the request succeeds.
        startCountdown();
    }

    private void submitRegistration() {
        // Checks run in order and stop at the first failure with a toast: phone blank, phone
        // format, password blank, code blank. The user name is not checked and may be sent empty.
        if (StringUtils.isBlank(phoneInput.getText().toString().trim())) {
            ToastUtils.show("手机号码不能为空", false);
            return;
        }
        if (!ValidateUtils.isMobile(phoneInput.getText().toString().trim())) {
            ToastUtils.show("手机号码格式不正确", false);
            return;
        }

        if (StringUtils.isBlank(passwordInput.getText().toString().trim())) {
            ToastUtils.show("密码不能为空", false);
            return;
        }
        if (StringUtils.isBlank(codeInput.getText().toString().trim())) {
            ToastUtils.show("验证码不能为空", false);
            return;
        }

        registerParams.setMobile(phoneInput.getText().toString().trim());
        registerParams.setUserName(usernameInput.getText().toString().trim());
        registerParams.setVerifyCode(codeInput.getText().toString().trim());
        registerParams.setPassword(passwordInput.getText().toString().trim());

        presenter.register(registerParams, TYPE_REGISTER);

        // Shown after the request is handed to the presenter; every presenter callback calls
        // refreshData.
        createPopup(R.layout.default_loading);
    }

    private void startCountdown() {
        // Disabled first so the button cannot start another countdown, and any earlier timer is
        // cancelled before a new one is created.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("重新获取(" + countdownSeconds + ")");

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        // First tick after 100 ms, then every 1000 ms. From 60 the task sends 59 tick messages (59
        // down to 1), then the end message when the count reaches 0, about 59.1 seconds after the
        // start.
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so the button is changed only through the
                // handler.
                countdownSeconds --;
                if (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                } else {
                    countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_END);
                }
            }
        }, 100, 1000);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {}

    @Override
    public void onLoadMore(Object data, int type) {
        refreshData();
    }

    @Override
    public void onSuccess(Object data, int type) {
        refreshData();
        // A token result stores the token and repeats pendingAction; a register result with data
        // leaves for the login screen. Other types or null data only refresh.
        if (type == TYPE_TOKEN && data != null) {
            saveToken((TokenData) data);
        }

        if (type == TYPE_REGISTER && data != null) {
            navigateToLogin(data);
        }
    }

    @Override
    public void onFailure(int err, int type) {
        refreshData();
    }

    private void navigateToLogin(Object data) {
        // The phone number sent on the bus is read from the input field, not from the result data.
        EventBus.getDefault().post(new MobileEvent("event_trans_mobile", phoneInput.getText().toString().trim()));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void saveToken(TokenData tokenData) {
        // The token is saved app-wide before the pending request is repeated.
        MyApp.getInstance().setToken(tokenData.getToken());
        resumePendingAction();
    }

    private void resumePendingAction() {
        // pendingAction holds one value, so at most one branch runs, and -1 runs neither.
        if (pendingAction == TYPE_SEND_CODE) {
            sendVerifyCode();
        }

        if (pendingAction == TYPE_REGISTER) {
            submitRegistration();
        }
    }

    /**
     * Restyles the register button after each change to the code: while CallUtils accepts the
     * phone, a trimmed code of exactly four characters applies style 1 and any other length
     * applies the disabled colour. If the phone is not accepted, the button is left unchanged.
     */
    private class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(usernameInput.getText().toString().trim()) && !TextUtils.isEmpty(phoneInput.getText().toString().trim()) && !TextUtils.isEmpty(passwordInput.getText().toString().trim()) && !TextUtils.isEmpty(codeInput.getText().toString().trim())) {

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (CallUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {

                if(codeInput.getText().toString().trim()==null){
                    registerButton.applyColor(R.color.comm_button_style1_disable, false);
                }else if(codeInput.getText().toString().trim().length() == 4){
                    registerButton.applyStyle(1, false);
                }else{
                    registerButton.applyColor(R.color.comm_button_style1_disable, false);
                }

            }
        }
    }

    /**
     * Enables the send button only while no countdown runs and the trimmed phone is non-empty and
     * accepted by CallUtils. An empty field returns early, so clearing the phone leaves the button
     * as it was.
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                return;
            }

            // 总共需要倒计时60秒
            if (countdownSeconds != 60) {
                return;
            }

            if (CallUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
