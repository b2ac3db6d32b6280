/*
 * Base for fragments that builds its root view once and reuses it, funnels HTTP calls through the
 * shared BaseApplication.helper, and drives an optional pull-to-refresh wrapper. Subclasses build
 * their layout inside initData or initViews by calling one of the inflate or attach helpers, which
 * sets rootView. Each request answered through this fragment stores its page builder in onSuccess
 * or onFailure, and onRefresh and onLoadMore replay it. Both callbacks call stopRefreshing to
 * close the refresh indicators and the application's loading dialog.
 */
package com.cynelin.lib.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cynelin.lib.framework.listener.TabClickListener;
import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.utils.ActivityUtils;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.LoadMoreListener;
import com.cynelin.lib.framework.view.refresh.api.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements TabClickListener, ResponseCallback,
        OnRefreshListener, LoadMoreListener {

    /**
     * Copied from getArguments() on each onCreateView, so it is null until the first view is
     * created.
     */
    protected Bundle arguments;
    /**
     * Set only when a layout is attached with refreshable true; otherwise it stays null and the
     * refresh helpers skip it.
     */
    protected RefreshView refreshView;
    /**
     * Kept across view destruction so the same hierarchy is returned again instead of being
     * rebuilt.
     */
    protected View rootView;
    /**
     * Page builder of the most recent answered request; null until a response or failure arrives,
     * which makes refresh and load-more only stop the indicators.
     */
    private RequestBuilder.PageBuilder pageBuilder;
    protected BaseActivity activity;

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void onLoadData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host activity to extend BaseActivity, or attaching throws
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arguments = getArguments();
        // First creation runs initData then initViews, one of which must set rootView, or null is
        // returned. Later creations detach the cached view from its old parent, because Android
        // refuses to add a view that already has one.
        if (rootView == null) {
            initData(savedInstanceState);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, including reuse, unlike initData and initViews.
        onLoadData(savedInstanceState);
        return rootView;
    }

    protected RefreshView inflateRefreshView(@LayoutRes int resource, Object object) {
        // Defaults here are not refreshable and flag -1, which makes flag > 0 false in
        // attachContentView.
        return inflateRefreshableViewWithFlag(resource, object, false, -1);
    }

    protected RefreshView inflateRefreshViewWithFlag(@LayoutRes int resource, Object object, int flag) {
        return inflateRefreshableViewWithFlag(resource, object, false, flag);
    }

    protected RefreshView inflateRefreshableView(@LayoutRes int resource, Object object, boolean refreshable) {
        return attachContentView(LayoutInflater.from(getActivity()).inflate(resource, null), object, refreshable, -1);
    }

    protected RefreshView inflateRefreshableViewWithFlag(@LayoutRes int resource, Object object, boolean refreshable, int flag) {
        return attachContentView(LayoutInflater.from(getActivity()).inflate(resource, null), object, refreshable, flag);
    }

    protected RefreshView attachRefreshView(View rootView, Object object) {
        return attachContentView(rootView, object, false, -1);
    }

    protected RefreshView attachRefreshViewWithFlag(View rootView, Object object, int flag) {
        return attachContentView(rootView, object, false, flag);
    }

    /**
     * Returns refreshView, which is only a fresh wrapper when refreshable is true; otherwise it
     * returns whatever refreshView already held, usually null.
     */
    protected RefreshView attachContentView(View rootView, Object object, boolean refreshable, int flag) {
        if (refreshable) {
            refreshView = new RefreshView(getActivity())
                    .setOnLoadMoreListener(this)
                    .setOnRefreshListener(this);
            refreshView.addView(rootView);
            this.rootView = refreshView;
        } else {
            this.rootView = rootView;
        }
        // Injection runs against the final root, the wrapper when refreshable, so lookups still
        // reach the wrapped content.
        ViewInjector.inject(object, this.rootView);
        ActivityUtils.setStatusBar(getActivity(), flag > 0);

        return refreshView;
    }

    /**
     * Expects the root layout to contain a view with id statusBar whose parent is a LinearLayout,
     * and sizes it to the device's status bar height.
     */
    protected void applyStatusBarPadding() {
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.statusBar).setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ActivityUtils.getStatusBarHeight(getActivity())));
    }

    protected int getColorRes(int id) {
        return getResources().getColor(id);
    }

    protected String getArgumentString(String key) {
        // Returns null when there are no arguments or the key is absent.
        if (arguments != null && arguments.containsKey(key)) {
            return arguments.getString(key);
        }

        return null;
    }

    public String[] getStringArrayRes(int id) {
        return getResources().getStringArray(id);
    }


    public void openFragment(Fragment fragment) {
        ((BaseActivity) getActivity()).showFragment(fragment, null);
    }

    public CommonDialog createDialog(String content) {
        return BaseApplication.helper.createDialog(getActivity(), content);
    }

    public CommonDialog createDialogById(int id) {
        return BaseApplication.helper.createDialog(getActivity(), id);
    }

    public CommonDialog createDialogWithListener(int id, CommonDialog.DialogViewBinder listener) {
        return BaseApplication.helper.createDialog(getActivity(), id, listener);
    }

    /**
     * The request overloads fill defaults and forward to requestWithParamsListenerClassFlag: no
     * params, this fragment as callback, no result class, dialog shown.
     */
    public void requestData(String uri) {
        requestWithParamsListenerClassFlag(uri, null, this, null, true);
    }

    public void requestWithClass(String uri, Class klass) {
        requestWithParamsListenerClassFlag(uri, null, this, klass, true);
    }

    public void requestWithListener(String url, ResponseCallback callback) {
        requestWithParamsListenerClassFlag(url, null, callback, null, true);
    }

    public void requestWithListenerAndClass(String url, ResponseCallback callback, Class klass) {
        requestWithParamsListenerClassFlag(url, null, callback, klass, true);
    }

    public void requestWithFlag(String uri, boolean showDialog) {
        requestWithParamsListenerClassFlag(uri, null, this, null, showDialog);
    }

    public void requestWithClassAndFlag(String uri, Class klass, boolean showDialog) {
        requestWithParamsListenerClassFlag(uri, null, this, klass, showDialog);
    }

    public void requestWithListenerAndFlag(String url, ResponseCallback callback, boolean showDialog) {
        requestWithParamsListenerClassFlag(url, null, callback, null, showDialog);
    }

    public void requestWithListenerClassAndFlag(String url, ResponseCallback callback, Class klass, boolean showDialog) {
        requestWithParamsListenerClassFlag(url, null, callback, klass, showDialog);
    }

    public void requestWithParams(String uri, HashMap<String, String> params) {
        requestWithParamsListenerClassFlag(uri, params, this, null, true);
    }

    public void requestWithParamsAndClass(String uri, HashMap<String, String> params, Class klass) {
        requestWithParamsListenerClassFlag(uri, params, this, klass, true);
    }

    public void requestWithParamsAndListener(String url, HashMap<String, String> params, ResponseCallback callback) {
        requestWithParamsListenerClassFlag(url, params, callback, null, true);
    }

    public void requestWithParamsListenerClass(String url, HashMap<String, String> params, ResponseCallback callback, Class klass) {
        requestWithParamsListenerClassFlag(url, params, callback, klass, true);
    }

    public void requestWithParamsAndFlag(String uri, HashMap<String, String> params, boolean showDialog) {
        requestWithParamsListenerClassFlag(uri, params, this, null, showDialog);
    }

    public void requestWithParamsClassAndFlag(String uri, HashMap<String, String> params, Class klass, boolean showDialog) {
        requestWithParamsListenerClassFlag(uri, params, this, klass, showDialog);
    }

    public void requestWithParamsListenerClassFlag(String url, HashMap<String, String> params,
                                                   ResponseCallback callback, Class objectClass,
                                                   boolean showDialog) {
        // Every overload above ends here with method code 2.
        requestWithMethod(2, url, params, callback, objectClass, showDialog);
    }

    public void requestWithMethod(int method, String uri, HashMap<String, String> params, ResponseCallback callback, Class klass, boolean showDialog) {
        BaseApplication.helper.sendRequest(getActivity(),
                BaseApplication.helper.buildRequest(method, uri, params, klass),
                callback, showDialog);
    }

    public void requestWithBody(String uri, String body, ResponseCallback callback, Class klass, boolean showDialog) {
        // Same path as requestWithMethod but with method code 1 and a raw string body instead of a
        // parameter map.
        BaseApplication.helper.sendRequest(getActivity(),
                BaseApplication.helper.buildRequest(1, uri, body, klass),
                callback, showDialog);
    }

    /**
     * Tagged with this fragment by default; these calls use a helper overload with an
     * EmptyCallback and no activity or dialog flag.
     */
    public void sendRequest(String url, EmptyCallback callback) {
        sendRequestWithTag(url, callback, this);
    }

    public void sendRequestWithTag(String url, EmptyCallback callback, Object tag) {
        sendRequestWithBodyAndTag(url, null, callback, tag);
    }

    public void sendRequestWithBodyAndTag(String url, String body, EmptyCallback callback, Object tag) {
        BaseApplication.helper.sendRequest(BaseApplication.helper.buildRequest(url, body, callback), tag);
    }

    @Override
    @CallSuper
    public void onSuccess(RequestBuilder requestBuilder) {
        pageBuilder = requestBuilder.getPageBuilder();
        stopRefreshing();
        // For type 3 responses the item count decides whether more pages exist. For example, page
        // size 20 with 12 items returned sets no more data, while 20 items leaves loading enabled.
        // refreshView is used without a check here, so these requests expect a refreshable layout.
        // A malformed response is only logged.
        if (requestBuilder.getType() == 3) {
            try {
                int count = BaseApplication.helper.getItemCount(new JSONObject(requestBuilder.getResponse()));
                refreshView.setNoMoreData(count < requestBuilder.getPageSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(RequestBuilder requestBuilder) {
        // Stored on failure too, so a later pull can retry the same request.
        pageBuilder = requestBuilder.getPageBuilder();
        stopRefreshing();
    }

    /**
     * Finishes both refresh and load-more, since callers do not track which gesture started the
     * request.
     */
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getActivity().getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshView != null) {
            // Clears the no-more-data state set by an earlier short page, so load-more works again
            // after a refresh.
            refreshView.setNoMoreData(false);
        }
        // Replays the last request from the first page without a dialog, since the pull
        // indicator already shows progress. With nothing to replay the indicator is just stopped.
        if (pageBuilder != null) {
            BaseApplication.helper.sendRequest(getActivity(), pageBuilder.build(2), this, false);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same replay as refresh, but built with 3 for the next page.
        if (pageBuilder != null) {
            BaseApplication.helper.sendRequest(getActivity(), pageBuilder.build(3), this, false);
        } else {
            stopRefreshing();
        }
    }

    protected void setTextView(TextView view, String message) {
        ActivityUtils.setText(view, message);
    }

    /**
     * Empty hooks for subclasses to override; the base class does nothing on clicks or tab events.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTabClick(View view, Bundle bundle) {

    }

    protected void initViews() {

    }

    /**
     * Every image loader passes the URL through ImageUtils.getImageUrl first and ties the Glide
     * request to this fragment's lifecycle.
     */
    protected void loadImage(String url, ImageView imageView) {
        Glide.with(this).load(ImageUtils.getImageUrl(url)).into(imageView);
    }

    protected void loadRoundedImage(String url, ImageView imageView) {
        // Corner radius 6, in pixels as Glide's RoundedCorners takes it.
        loadImageWithTransform(url, imageView, 6);
    }

    protected void loadImageWithTransform(String url, ImageView imageView, int roundedCorners) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(roundedCorners));
        Glide.with(this).load(ImageUtils.getImageUrl(url)).apply(requestOptions).into(imageView);
    }

    protected void loadThumbnail(String url, ImageView imageView) {
        // Radius 5 and a fixed decode size of 500 by 600 pixels, regardless of the ImageView's
        // size.
        loadImageWithSize(url, imageView, 5, 500, 600);
    }

    protected void loadImageWithSize(String url, ImageView imageView, int roundedCorners, int width, int height) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(roundedCorners)).override(width, height);
        Glide.with(this).load(ImageUtils.getImageUrl(url)).apply(requestOptions).into(imageView);
    }

    public void onTabReselected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so analytics session time follows the host activity.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view that is attached to a window, since the keyboard is hidden by that view's
        // window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
