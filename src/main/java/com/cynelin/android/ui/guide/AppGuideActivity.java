/*
 * Runs the app's first-launch guide. createPages builds three EntryFragment pages, passing each
 * page's image and position in the fragment's argument Bundle, and the base guide activity hosts
 * them in guide_container with bitmap dots. When data is initialised, a bottom dialog asks the
 * user to accept the user agreement and privacy policy; declining opens a second dialog, and
 * declining that one exits the app. Both dialogs use the clickable text from buildAgreementSpan,
 * which opens each document in ZhuQueWebActivity. Leaving the guide through goToLogin or
 * skipToLogin clears the first-show preference before the login screen opens.
 */
package com.cynelin.android.ui.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.usercenter.ZhuQueWebActivity;
import com.cynelin.android.view.dialog.BottomDialog;
import com.cynelin.lib.framework.component.guide.AbsGuideActivity;
import com.cynelin.lib.framework.component.guide.GuidePage;
import com.cynelin.lib.framework.manager.LifecycleManager;

import java.util.ArrayList;
import java.util.List;

/**
 *app引导页
 */

public class AppGuideActivity extends AbsGuideActivity {

    /**
     * Both link ranges in buildAgreementSpan are found from where 《 and 》 sit in this text, so
     * changing the wording moves or breaks the clickable parts.
     */
    private final  String   agreementHint="您可以通过阅读完整的《用户协议》和《隐私政策》来了解详细信息。";
    @Override
    public List<GuidePage> createPages() {
        List<GuidePage> pages = new ArrayList<>();

        // Builds pages for indexes 1 to 3. EntryFragment shows its entry button only for index 3,
        // so the last page built here is the one that leads on to login.
        for (int i = 1; i < 4; i++) {
            GuidePage guidePage = new GuidePage();
            guidePage.fragment = new EntryFragment();
            Bundle args = new Bundle();
            // The keys "indext" and "imgId" must match the ones EntryFragment reads in onCreate,
            // where a missing key falls back to -1.
            args.putInt("indext",i);
            // For i in 1..3 getGuideImageId never returns -1, so the app_guide01 fallback only
            // matters for an index outside that range.
            args.putInt("imgId",getGuideImageId(i)==-1?R.drawable.app_guide01:getGuideImageId(i));
            guidePage.fragment.setArguments(args);
            pages.add(guidePage);
        }
        return pages;
    }

    /**
     * Maps a 1-based page index to its drawable; any other index returns -1 as a "no image" marker
     * for createPages.
     */
    public int getGuideImageId(int i){
        switch (i){
            case 1:
                return R.drawable.app_guide01;
            case 2:
                return R.drawable.app_guide02;
            case 3:
                return R.drawable.app_guide03;
            default:
                return -1;
        }
    }

    @Override
    public boolean showSkipButton() {
        return false;
    }

    @Override
    public Bitmap getDotNormal() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
    }

    @Override
    public Bitmap getDotSelected() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
    }

    @Override
    public int getGuideContainerId() {
        return R.id.guide_container;
    }

    /**
     * 点击去登录触发
     */

    public void goToLogin() {
        // Setting the flag to false records that the guide has been seen. finish closes the guide,
        // so Back from the login screen does not reopen it.
        SP.INSTANCE.setValue(SPKey.IS_FIRST_SHOW_APP_GUIDE_PAGE, false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 点击跳过触发
     */
    public void skipToLogin() {
        // Same steps as goToLogin, reached from a page's skip button instead of the entry button.
        SP.INSTANCE.setValue(SPKey.IS_FIRST_SHOW_APP_GUIDE_PAGE, false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows the agreement dialog every time data is initialised, after the base class has set
        // up the guide; nothing here checks whether it was accepted before.
        showDeclareDialog(this);
    }

    public void showDeclareDialog(Activity mActivity) {
        View view = View.inflate(mActivity, R.layout.dlg_declare, null);
        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
        TextView mTvNoConfirm = view.findViewById(R.id.tv_noConfirm);
        TextView tvProtocol = view.findViewById(R.id.signup_txt_agreeTerms);
        tvProtocol.setText(buildAgreementSpan());
        // LinkMovementMethod routes taps to the ClickableSpans; without it the text still shows,
        // but the two document names do not respond.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        final BottomDialog dialog = new BottomDialog(mActivity, view, true, true, true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only closes the dialog and leaves the user on the guide pages.
                dialog.dismiss();
            }
        });

        mTvNoConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not exit directly: it opens the follow-up dialog first and then
                // closes this one.
                showDeclareReqDialog(AppGuideActivity.this);
                dialog.dismiss();
            }
        });
    }

    public void showDeclareReqDialog(Activity mActivity) {
        View view = View.inflate(mActivity, R.layout.dlg_declare_req, null);
        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
        TextView mTvNoConfirm = view.findViewById(R.id.tv_noConfirm);
        TextView tvProtocol = view.findViewById(R.id.signup_txt_agreeTerms);
        tvProtocol.setText(buildAgreementSpan());
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        final BottomDialog dialog = new BottomDialog(mActivity, view, true, true, true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting here also just returns the user to the guide.
                dialog.dismiss();
            }
        });
        mTvNoConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second refusal exits the whole app through LifecycleManager, not just this
                // activity.
                LifecycleManager.getInstance().exitApp(AppGuideActivity.this);
            }
        });
    }

    /**
     * Makes the two bracketed titles in agreementHint clickable. Worked example: 《 is at index 10
     * and 》 at 15, so the first span covers [10, 16). Searching from 16 finds the next 《 at 17,
     * and searching from 17 finds the next 》 at 22, so the second span covers [17, 23). The search
     * starts 16 and 17 only fit this exact text.
     */
    public SpannableString buildAgreementSpan() {
        SpannableString spanText = new SpannableString(agreementHint);
        spanText.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(AppGuideActivity.this, ZhuQueWebActivity.class);
                intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "用户协议");
                // The URL is read from the app config when the link is tapped, not when the span
                // is built.
                intent.putExtra(ZhuQueWebActivity.EXTRA_URL, MyApp.getInstance().appConfig.getUserLicense());
                AppGuideActivity.this.startActivity(intent);
            }

        }, agreementHint.indexOf("《"), agreementHint.indexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(AppGuideActivity.this, ZhuQueWebActivity.class);
                intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "隐私政策");
                // Works like the first link, but with the privacy-policy title and URL.
                intent.putExtra(ZhuQueWebActivity.EXTRA_URL, MyApp.getInstance().appConfig.getPrivacyLicense());
                AppGuideActivity.this.startActivity(intent);
            }

        }, agreementHint.indexOf("《", 16), agreementHint.indexOf("》",17) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }


}
