/*
 * Password login screen: the user enters a phone number and password, and a valid number triggers
 * a token request through the presenter from AbsLoginFragment. A non-null token response is stored
 * in MyApp, MainActivity is started and the current activity finishes. The fragment is its own
 * TextWatcher on both fields and enables login once neither is blank. An EventBus subscription
 * lets another screen fill in the phone number. Registration happens in initData and
 * unregistration in onDestroy, so the two must stay paired.
 */
package com.cynelin.android.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.TokenData;
import com.cynelin.android.communication.params.TokenParams;
import com.cynelin.android.event.MobileEvent;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.utils.ValidateUtils;
import com.cynelin.lib.framework.view.StatusButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginTipOneFragment extends AbsLoginFragment implements
        TextWatcher, View.OnFocusChangeListener, DataCallback {


    @ViewInjector.ViewId(value = R.id.et_username)
    private EditText usernameInput;
    @ViewInjector.ViewId(value = R.id.et_password)
    private EditText passwordInput;
    @ViewInjector.ViewId(value = R.id.btn_login)
    private StatusButton loginButton;
    @ViewInjector.ViewId(value = R.id.btn_password_visible)
    private ImageButton passwordToggle;
    @ViewInjector.ViewId(value = R.id.cb_remember)
    private CheckBox rememberCheck;


    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        inflateRefreshableView(R.layout.fgt_login_tip_one, this, false);
        // super.initData runs after inflation and assigns presenter, which doLogin depends on.
        super.initData(savedInstanceState);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every click here goes through onClick and is dispatched by view id.
        passwordToggle.setOnClickListener(this);
        usernameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_password_visible:
                togglePasswordVisible();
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
        // A rejected number only shows a toast; no token is cleared and no request is sent.
        if (!ValidateUtils.isMobile(usernameInput.getText().toString().trim())) {
            ToastUtils.show("手机号码格式不正确", false);
            return;
        } else {
            MyApp.getInstance().setToken("");
            presenter.tokenAuth(buildLoginParams(), TYPE_DEFAULT);
            createDialogById(R.layout.default_loading);
        }
    }

    private TokenParams buildLoginParams() {
        TokenParams paramsLogin = new TokenParams();
        // Login type 1 goes with the password field, while the code-based screen sends 2 with a
        // verification code.
        paramsLogin.setAppType(1);
        paramsLogin.setLoginType(1);
        paramsLogin.setMobile(usernameInput.getText().toString().trim());
        paramsLogin.setPassword(passwordInput.getText().toString().trim());
        return paramsLogin;
    }

    /**
     * Every callback path calls stopRefreshing. Only a non-null result for TYPE_DEFAULT is
     * treated as a completed login.
     */
    @Override
    public void onSuccess(Object data, int requestCode) {
        stopRefreshing();
        switch (requestCode) {
            case TYPE_DEFAULT:
                if (null != data) {
                    // The cast assumes the TYPE_DEFAULT response is a TokenData; any other type
                    // throws ClassCastException here.
                    TokenData tokenResponse = (TokenData) data;
                    handleLoginSuccess(tokenResponse);
                }
                break;
        }

    }

    private void handleLoginSuccess(TokenData tokenResponse) {
        // This replaces the token that doLogin blanked before the request. Finishing the activity
        // removes the login screen from the back stack.
        MyApp.getInstance().setToken(tokenResponse.getToken());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();

    }


    @Override
    public void onLoadMore(Object data, int requestCode) {
        stopRefreshing();
    }

    @Override
    public void onFailure(int err, int requestCode) {
        stopRefreshing();
    }

    private void togglePasswordVisible() {
        // The exact visible-password value marks the shown state, and the else branch sets it, so
        // each click alternates.
        if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggle.setBackgroundResource(R.drawable.login_pss_invisable);
            passwordInput.setSelection(passwordInput.length());
        } else {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordToggle.setBackgroundResource(R.drawable.login_pass_visable);
            passwordInput.setSelection(passwordInput.length());
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only blankness is checked here; the number's format is validated when login is clicked.
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())
                || TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MobileEvent event) {
        // Only the event_trans_mobile tag is handled. getData is converted with toString, so it
        // must be non-null.
        String tag = event.getTag();
        if (TextUtils.equals("event_trans_mobile", tag)) {
            usernameInput.setText(event.getData().toString());

        }
    }

}
