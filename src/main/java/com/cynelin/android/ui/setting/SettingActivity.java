/*
 * Ties two settings items to an AccountPresenter. The password item opens a bottom dialog whose
 * confirm button sends a change request, and the logout item sends a logout request. Both answers
 * come back through onSuccess, told apart by the request code passed with each call. A successful
 * logout clears the stored token and the cached user, opens the login screen, and closes both the
 * main screen and this one.
 */
package com.cynelin.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.view.ItemCelView;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

/**
 * Account settings: change the password, log out.
 */
public class SettingActivity extends BaseActivity implements DataCallback {

    private static final int MODIFY_PASSWORD = 1;
    private static final int LOGOUT = 2;

    @ViewInjector.ViewId(R.id.item_password)
    ItemCelView passwordItem;
    @ViewInjector.ViewId(R.id.item_logout)
    ItemCelView logoutItem;

    private AccountPresenter presenter;
    /**
     * Holds the dialog opened last, so onSuccess can close it after a successful change; each tap
     * on the password item builds a new one.
     */
    private BottomDialog passwordDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_setting, this);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        passwordItem.setOnClickListener(v -> showPasswordDialog());
        logoutItem.setOnClickListener(v -> presenter.logout(LOGOUT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AccountPresenter(this, this);
    }

    private void showPasswordDialog() {
        View view = View.inflate(this, R.layout.dialog_modify_password, null);
        final EditText oldPassword = view.findViewById(R.id.et_old_password);
        final EditText newPassword = view.findViewById(R.id.et_new_password);
        passwordDialog = new BottomDialog(this, view, true, true, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> passwordDialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Blank fields keep the dialog open with a toast, and no request is made.
            if (TextUtils.isEmpty(oldPassword.getText()) || TextUtils.isEmpty(newPassword.getText())) {
                ToastUtils.show("请输入原密码和新密码", false);
                return;
            }
            // The presenter takes the new password first and the old one second.
            presenter.modifyPassword(newPassword.getText().toString(), oldPassword.getText().toString(), MODIFY_PASSWORD);
        });
        passwordDialog.show();
    }

    @Override
    public void onSuccess(Object data, int code) {
        if (code == MODIFY_PASSWORD) {
            ApiResponse result = (ApiResponse) data;
            // Only code 200 counts as success; any other code shows the server's message and
            // leaves the dialog open for another try.
            if (result.getCode() == 200) {
                ToastUtils.show("密码修改成功", false);
                passwordDialog.dismiss();
            } else {
                ToastUtils.show(result.getMessage(), false);
            }
        } else if (code == LOGOUT) {
            SP.INSTANCE.remove(SPKey.TOKEN);
            MyApp.getInstance().setMyInfo(null);
            startActivity(new Intent(this, LoginActivity.class));
            // The main screen is closed through its static instance, so going back from the login
            // screen does not return to it.
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            finish();
        }
    }

    @Override
    public void onLoadMore(Object data, int code) {
    }

    @Override
    public void onFailure(int err, int code) {
    }
}
