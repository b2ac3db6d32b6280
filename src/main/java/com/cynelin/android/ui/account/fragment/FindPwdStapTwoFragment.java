/*
 * Second step of password recovery: the user types a new password twice and submits it with the
 * mobile number and code that the first step saved in FindPasswordActivity. The fragment is its
 * own TextWatcher on both fields and enables the change button only when the trimmed entries are
 * non-empty and equal. Two toggle buttons switch each field between hidden and visible text. A
 * successful reset with a non-null result finishes the hosting activity.
 */
package com.cynelin.android.ui.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.ui.account.FindPasswordActivity;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.StatusButton;

public class FindPwdStapTwoFragment extends BaseFragment implements
        TextWatcher, View.OnFocusChangeListener, DataCallback {
    public static final int TYPE_PASSWORD_RESET = 1;
    @ViewInjector.ViewId(value = R.id.et_new_password)
    private EditText newPwdInput;
    @ViewInjector.ViewId(value = R.id.et_re_new_password)
    private EditText rePwdInput;
    @ViewInjector.ViewId(value = R.id.btn_change_pwd)
    private StatusButton changeButton;
    @ViewInjector.ViewId(value = R.id.btn_new_password_visible)
    private ImageButton newPwdToggle;
    @ViewInjector.ViewId(value = R.id.btn_re_new_password_visible)
    private ImageButton rePwdToggle;
    private AccountPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshableView(R.layout.fgt_find_pwd_two, this, false);
        presenter = new AccountPresenter(this, getActivity());

    }

    @Override
    protected void initViews() {
        super.initViews();
        changeButton.setOnClickListener(view -> onChangeClick(view));
        // Only the two toggles are registered with this fragment's onClick; the change button was
        // given the lambda above instead.
        newPwdToggle.setOnClickListener(this);
        rePwdToggle.setOnClickListener(this);
        newPwdInput.setOnFocusChangeListener(this);
        rePwdInput.setOnFocusChangeListener(this);
        newPwdInput.addTextChangedListener(this);
        rePwdInput.addTextChangedListener(this);

    }

    /**
     * Sends the confirmation field's value, which matches the new-password field after trimming
     * whenever the button is enabled. TYPE_PASSWORD_RESET is the request code onSuccess acts on.
     */
    private void onChangeClick(View view) {
        FindPasswordActivity ac = (FindPasswordActivity) getActivity();
        presenter.resetPassword(ac.getMobile(), ac.getVerifyCode(),
                rePwdInput.getText().toString().trim(), TYPE_PASSWORD_RESET);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_new_password_visible:
                togglePasswordVisible(1);
                break;
            case R.id.btn_re_new_password_visible:
                togglePasswordVisible(2);
                break;
            case R.id.btn_change_pwd:
                break;
        }
    }

    /**
     * index 1 toggles the new-password field and 2 the confirmation field; any other value changes
     * nothing.
     */
    private void togglePasswordVisible(int index) {
        if (index == 1) {
            // Visibility is detected by exact equality with the bare visible-password variation,
            // which is the value the else branch sets, so the two branches alternate on each
            // click.
            if (newPwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdToggle
                        .setBackgroundResource(R.drawable.login_pss_invisable);
                // Moving the cursor to the end keeps typing after the last character once the
                // input type has changed.
                newPwdInput.setSelection(newPwdInput.length());
            } else {
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdToggle.setBackgroundResource(R.drawable.login_pass_visable);
                newPwdInput.setSelection(newPwdInput.length());
            }

        }
        if (index == 2) {
            if (rePwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                rePwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                rePwdToggle
                        .setBackgroundResource(R.drawable.login_pss_invisable);
                rePwdInput.setSelection(rePwdInput.length());
            } else {
                rePwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                rePwdToggle.setBackgroundResource(R.drawable.login_pass_visable);
                rePwdInput.setSelection(rePwdInput.length());
            }

        }
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: "abc1 " and "abc1" trim to the same text and enable the button. "abc1" and
        // "abc2" disable it, as does a blank field.
        if (TextUtils.isEmpty(newPwdInput.getText().toString().trim())
                || TextUtils.isEmpty(rePwdInput.getText().toString().trim())) {
            changeButton.applyColor(R.color.comm_button_style1_disable, false);
            changeButton.setEnabled(false);
        } else {
            if (TextUtils.equals(newPwdInput.getText().toString().trim(),
                    rePwdInput.getText().toString().trim())) {

                    changeButton.applyStyle(1, false);
                    changeButton.setEnabled(true);


            } else {
                changeButton.applyColor(R.color.comm_button_style1_disable, false);
                changeButton.setEnabled(false);
            }

        }

    }

    @Override
    public void onLoadMore(Object data, int requestCode) {

    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // Other request codes, or a null result, leave the screen open.
        switch (requestCode) {
            case TYPE_PASSWORD_RESET:
                if (null != data) {
                    finishPage(data);
                }
                break;
        }

    }

    /**
     * The response object is not read; finishing the hosting activity ends both recovery steps.
     */
    private void finishPage(Object data) {
        getActivity().finish();

    }



    @Override
    public void onFailure(int err, int requestCode) {

    }

}
