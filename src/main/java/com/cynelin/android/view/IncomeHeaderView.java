/*
 * Displays four bill-summary amounts (total income, completed payments, waiting payments, waiting
 * settlement) in a FrameLayout header. The constructor accepts only an IncomeStaticActivity as
 * context and throws otherwise. It builds a BillSummaryPresenter around the callback field,
 * inflates header_income_static into itself, binds the four TextViews and immediately requests
 * request code 1. A successful result for code 1 is rendered by showSummary; failures and
 * load-more results are ignored. loadData can be called again to refresh the figures.
 */
package com.cynelin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.BillSummaryPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.communication.json.BillSummaryData;
import com.cynelin.android.ui.usercenter.IncomeStaticActivity;

import java.math.BigDecimal;

public class IncomeHeaderView extends FrameLayout {

    private TextView totalIncomeText;
    private TextView completePaymentText;
    private TextView waitPaymentText;
    private TextView waitSettlementText;
    private BillSummaryPresenter presenter = null;
    /**
     * Only non-null results with request code 1 are rendered; other codes and every failure leave
     * the current text untouched.
     */
    private final DataCallback callback = new DataCallback() {
        @Override
        public void onLoadMore(Object data, int requestCode) {

        }

        @Override
        public void onSuccess(Object data, int requestCode) {
            if (requestCode == 1 && null != data) {
                // The cast relies on the presenter delivering a BillSummaryData for code 1; any
                // other type throws ClassCastException here.
                showSummary((BillSummaryData) data);
            }
        }

        @Override
        public void onFailure(int err, int requestCode) {

        }
    };
    IncomeStaticActivity activity;
    public IncomeHeaderView(Context context) {
        // Only this constructor is public; it chains through the private ones with null attributes
        // and a default style of 0.
        this(context,null);
    }
    private IncomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    private IncomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The check is a direct instanceof, so the context must be the activity itself and not a
        // wrapper around it.
        if (!(context instanceof IncomeStaticActivity)) {
            throw new RuntimeException("context is error ...");
        }
        activity = (IncomeStaticActivity)context;
        presenter = new BillSummaryPresenter(callback,activity);
        // attachToRoot is true, so the layout becomes a child of this FrameLayout and initViews
        // finds the text views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.header_income_static,this,true);
        // Views are bound before the request, so showSummary never sees null fields even if the
        // callback arrives at once.
        initViews(view);
        loadData();
    }

    public void loadData() {
        if (null == presenter) {
            throw new RuntimeException("presenter need init ...");
        }
        // Code 1 is the only code the callback renders.
        presenter.request(1);
    }

    private void showSummary(BillSummaryData summaryData) {
        // A zero amount keeps the text already shown (the layout's placeholder or an earlier
        // value). compareTo treats 0.00 as zero where equals would not; 12.50 is shown as "12.50"
        // through BigDecimal's string form.
        totalIncomeText.setText(
                summaryData.getTotalIncomePrice().compareTo(BigDecimal.ZERO) == 0 ? totalIncomeText.getText() : summaryData.getTotalIncomePrice() + "");
        completePaymentText.setText(summaryData.getCompletePaymentPrice().compareTo(BigDecimal.ZERO) == 0 ? completePaymentText.getText() : summaryData.getCompletePaymentPrice() + "");
        waitPaymentText.setText(summaryData.getWaitPaymentPrice().compareTo(BigDecimal.ZERO) == 0 ? waitPaymentText.getText() : summaryData.getWaitPaymentPrice() + "");
        waitSettlementText.setText(summaryData.getWaitSettlementPrice().compareTo(BigDecimal.ZERO) == 0 ? waitSettlementText.getText() : summaryData.getWaitSettlementPrice() + "");
    }

    private void initViews(View view) {
        totalIncomeText = view.findViewById(R.id.tv_total_income);
        waitPaymentText = view.findViewById(R.id.tv_waitPaymentPrice);
        completePaymentText = view.findViewById(R.id.tv_completePaymentPrice);
        waitSettlementText = view.findViewById(R.id.tv_waitSettlementPrice);
    }
}
