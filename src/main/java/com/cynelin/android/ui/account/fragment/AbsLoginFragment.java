/*
 * Base for the login screens that owns one AccountPresenter, which reports back through this
 * fragment's DataCallback methods. getPresenter creates it lazily, and subclasses call
 * super.initData after inflating to assign it.
 */
package com.cynelin.android.ui.account.fragment;

import android.os.Bundle;

import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.lib.framework.BaseFragment;

public abstract class AbsLoginFragment extends BaseFragment implements DataCallback {
    public static final int TYPE_DEFAULT = 0;
    protected AccountPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = getPresenter();
    }

    public AccountPresenter getPresenter() {
        if (presenter == null) {
            presenter = new AccountPresenter(this, getActivity());
        }
        return presenter;
    }
}
