/*
 * Shows the user's company. On start it asks AccountPresenter for it with request code 1 and fills
 * four text views from the CompanyData it returns. A null answer shows the empty view with a
 * no-data message instead.
 */
package com.cynelin.android.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.CompanyData;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;

/**
 * 我的公司
 */
public class CompanyProfileActivity extends BaseActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.tv_company_name)
    private TextView companyNameView;
    @ViewInjector.ViewId(id = R.id.tv_contacts)
    private TextView contactsView;
    @ViewInjector.ViewId(id = R.id.tv_contact_number)
    private TextView contactNumberView;
    @ViewInjector.ViewId(id = R.id.tv_company_address)
    private TextView addressView;

    private AccountPresenter presenter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_company_profile, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AccountPresenter(this, this);
        presenter.fetchCompany(1);
    }

    @Override
    public void onSuccess(Object data, int code) {
        // Only the fetchCompany call uses code 1; answers with any other code are ignored.
        if (code != 1) {
            return;
        }
        // A null answer means no company, so the empty view is shown and the text views stay as
        // they are.
        if (data == null) {
            ((TextView) findViewById(R.id.empty_des)).setText("没有数据");
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            return;
        }
        CompanyData company = (CompanyData) data;
        companyNameView.setText(company.getCompanyName());
        contactsView.setText(company.getContacts());
        contactNumberView.setText(company.getContactNumber());
        addressView.setText(company.getAddress());
    }

    @Override
    public void onLoadMore(Object data, int code) {

    }

    @Override
    public void onFailure(int err, int code) {
        // On failure it calls the inherited refreshData rather than showing the empty view.
        refreshData();
    }
}
