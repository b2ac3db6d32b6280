/*
 * Shows a web page in a WebView under a title taken from the Intent. initView attaches the layout,
 * creates the CarProfileStepPresenter with the inner DataCallback and reads the title, request
 * type and URL extras. initData configures the WebView and loads the given URL; when that URL is
 * blank, it asks the presenter for a page URL by request type, and the reply arrives in
 * callback.onSuccess with code 1 and is then loaded. WebClient keeps link navigation inside the
 * WebView and cancels loads that hit SSL errors.
 */
package com.cynelin.android.ui.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.CarProfileStepPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;

public class ZhuQueWebActivity extends BaseActivity {

    public static final String EXTRA_URL = "URL";
    // 标题
    public static final String EXTRA_TITLE_NAME = "titleName";
    public static final String EXTRA_REQ_TYPE = "REQTYPE";
    /**
     * These are request types for EXTRA_REQ_TYPE; reqType stays -1 when the extra is absent.
     */
    public static final int TYPE_SERVICE_TERMS = 1, TYPE_TRANSPORT_TERMS = 2, TYPE_DRIVER_SCHOOL = 3;

    @ViewInjector.ViewId(id = R.id.toolbar)
    private NavigationTopView toolbar;
    @ViewInjector.ViewId(id = R.id.webview)
    private WebView webView;
    private CarProfileStepPresenter requestHelper;

    private int reqType = -1;
    private String title = "", url = "";

    /**
     * Called from initView, so initData can read the values; missing extras leave null strings and
     * -1 for the type.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            this.title = getIntent().getStringExtra(EXTRA_TITLE_NAME);
            this.reqType = getIntent().getIntExtra(EXTRA_REQ_TYPE, -1);
            this.url = getIntent().getStringExtra(EXTRA_URL);
        }
    }

    /**
     * Code 1 matches the queryPageUrl call in initData. The response is used as the URL string,
     * and a null response is ignored, leaving the WebView as it was.
     */
    private final DataCallback callback = new DataCallback() {

        @Override
        public void onLoadMore(Object response, int what) {
        }

        @Override
        public void onSuccess(Object response, int what) {
            switch (what) {
                case 1:
                    if (response != null) {
                        webView.loadUrl((String) response);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int err, int what) {
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        attachLayout(R.layout.act_zhuque_web, this);
        // Both the presenter and the extras are set up here so that initData can use them.
        requestHelper = new CarProfileStepPresenter(callback, this);
        readIntentExtras();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //设置标题
        toolbar.setTitle(this.title);
        //初始化WebView
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //启用本地DOM存储API
        webSettings.setDomStorageEnabled(true);
        //调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Set before any loadUrl, so the first page and later link taps both go through WebClient.
        webView.setWebViewClient(new WebClient(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Use KITKAT feature.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            // Below 4.4.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        if (StringUtils.isBlank(url)) {
            // reqType is sent as text, for example 2 becomes "2", and -1 becomes "-1" when no type
            // was passed.
            requestHelper.queryPageUrl("" + reqType, 1);
        } else {
            webView.loadUrl(url);
        }
    }

    private void loadPlaceholder() {
        String placeholderUrl = null;
        if (!TextUtils.isEmpty(placeholderUrl)) {
            webView.loadUrl(placeholderUrl);
        }
    }

    /**
     * 重新包装html
     */
    private String wrapHtml(String html) {
        // Wraps a body fragment in a full page with a device-width, non-scalable viewport and
        // inline styles: 15px page padding, 13px text, and images capped at 100% width.
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
        sb.append("<style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style>");
        sb.append("</head><body>");
        sb.append(html);
        sb.append("</body></html>");

        return sb.toString();
    }

    static class WebClient extends WebViewClient {

        private Activity activity;

        public WebClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into the same WebView, so navigation stays inside this
            // activity.
            view.loadUrl(url);
            //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //SSL证书错误时拒绝加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }
}
