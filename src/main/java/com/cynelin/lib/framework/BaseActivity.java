/*
 * Base screen class that attaches a content layout, optionally wrapped in a pull-to-refresh view,
 * and sends network requests through BaseApplication.helper, with this activity as the default
 * response callback. Responses arrive in onSuccess or onFailure, which keep the response's page
 * builder and stop any refresh or loading indicator. Later pull-to-refresh and load-more gestures
 * rebuild a request from that stored page builder. The activity registers with LifecycleManager
 * from onCreate to onDestroy, shows a confirm dialog when back is pressed on the last activity,
 * and wraps image loading and a countdown timer.
 */
package com.cynelin.lib.framework;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cynelin.lib.framework.component.swipeback.app.SwipeBackActivity;
import com.cynelin.lib.framework.listener.TabClickListener;
import com.cynelin.lib.framework.manager.LifecycleManager;
import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.utils.CountDownTimer;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.lib.framework.utils.ActivityUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.NavigationView;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.OnRefreshListener;
import com.cynelin.lib.framework.view.refresh.api.LoadMoreListener;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends SwipeBackActivity implements TabClickListener, ResponseCallback, CommonDialog.DialogCallback, CommonDialog.DialogViewBinder, OnRefreshListener, LoadMoreListener {
	/**
	 * Default request type passed by requestData. It also equals the type onRefresh builds.
	 */
	protected final int requestType = 2;
	protected final String permissions[] = {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.READ_PHONE_STATE,

	};

	/**
	 * The positive button sends the user to this app's system settings page through
	 * PermissionUtils; the negative button has no listener, so it only closes the dialog.
	 */
	protected void showPermissionDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("需要权限")
				.setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
				.setPositiveButton("前往", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionUtils.openAppSettings(context);
					}
				}).setNegativeButton("取消", null).show();
	}
	/**
	 * Called from onCreate only while contentView is still null; calling attachLayout or
	 * attachContent here sets contentView, which bindClickText and the view injection rely on.
	 */
	protected abstract void initView(@Nullable Bundle savedInstanceState);

	/**
	 * Called on every onCreate, after either initView or the detaching of an existing contentView.
	 */
	protected abstract void initData(@Nullable Bundle savedInstanceState);

	protected int pageIndex;
	protected View contentView;
	protected FragmentManager fragmentManager;
	public NavigationView navigationView;
	private Fragment fragments[];
	/**
	 * Set by attachContent and read by onBackPressed to choose the dialog's callback and view
	 * binder; it is null unless an overload taking a listener was used.
	 */
	private CommonDialog.OnBackListener backListener;

	/**
	 * Zero makes onBackPressed build the default confirm dialog; any other value makes it build a
	 * dialog from this layout.
	 */
	private int popupLayoutId;
	/**
	 * Stays null unless attachContent ran with refreshable true, so every use here checks it
	 * first.
	 */
	protected RefreshView refreshView;
	private CountDownTimer countDownHelper;
	/**
	 * Page builder from the most recent response; while it is null, onRefresh and onLoadMore have
	 * nothing to repeat and only stop the indicators.
	 */
	private RequestBuilder.PageBuilder pageBuilder;

	/**
	 * Steps run in order: window setup, LifecycleManager registration and creation of the fragment
	 * manager and NavigationView all happen before initView, so subclass code in initView can use
	 * them.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		LifecycleManager.getInstance().addActivity(this);
		fragmentManager = getSupportFragmentManager();
		navigationView = new NavigationView(this);
		// A contentView that is already set is detached from its old parent so setContentView can
		// add it again without an "already has a parent" error, and initView is then skipped.
		if (contentView == null) {
			initView(savedInstanceState);
			onCreated();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		}
		initData(savedInstanceState);
	}

	protected void setFragments(Fragment... fragments) {
		this.fragments = fragments;
	}

	/**
	 * Does nothing until a layout is attached; clicks on the button go to onClick, which treats
	 * the view id as a tab index.
	 */
	protected void bindClickText(int buttonId, String buttonText,
			int textViewId, String text) {
		if (contentView == null) {
			return;
		}
		contentView.findViewById(buttonId).setOnClickListener(this);

		TextView textView = contentView.findViewById(textViewId);
		textView.setText(text);
	}

	/**
	 * Overloads without those arguments default to not refreshable, statusBar -1 (read as false by
	 * attachContent) and no back listener.
	 */
	protected RefreshView attachLayout(@LayoutRes int layoutResId, Object object) {
		return attachLayout(layoutResId, object, false, -1, null);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId,
			Object object, CommonDialog.OnBackListener backListener) {
		return attachLayout(layoutResId, object, false, -1, backListener);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId,
			Object object, int statusBar) {
		return attachLayout(layoutResId, object, false, statusBar, null);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId,
			Object object, int statusBar, CommonDialog.OnBackListener backListener) {
		return attachLayout(layoutResId, object, false, statusBar, backListener);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId, Object object,
			boolean refreshable) {
		// Inflating with a null root means the layout params of the XML root are not applied to a
		// parent.
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		return attachContent(view, object, refreshable, -1, null);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId, Object object,
			boolean refreshable, CommonDialog.OnBackListener backListener) {
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		return attachContent(view, object, refreshable, -1, backListener);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId, Object object,
			boolean refreshable, int statusBar) {
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		return attachContent(view, object, refreshable, statusBar, null);
	}

	protected RefreshView attachLayout(@LayoutRes int layoutResId, Object object,
			boolean refreshable, int statusBar, CommonDialog.OnBackListener backListener) {
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		return attachContent(view, object, refreshable, statusBar, backListener);
	}

	protected RefreshView attachContent(View view, Object object) {
		return attachContent(view, object, false, -1, null);
	}

	protected RefreshView attachContent(View view, Object object,
			CommonDialog.OnBackListener backListener) {
		return attachContent(view, object, false, -1, backListener);
	}


	protected RefreshView attachContent(View view, Object object, int statusBar) {
		return attachContent(view, object, false, statusBar, null);
	}

	protected RefreshView attachContent(View view, Object object,
			int statusBar, CommonDialog.OnBackListener backListener) {
		return attachContent(view, object, false, statusBar, backListener);
	}

	/**
	 * Every attachLayout and attachContent overload ends here; the back listener is replaced even
	 * when the new one is null.
	 */
	protected RefreshView attachContent(View view, Object object,
			boolean refreshable, int statusBar, CommonDialog.OnBackListener backListener) {
		this.backListener = backListener;
		if (refreshable) {
			// The RefreshView wraps the given view and reports pull-to-refresh and load-more
			// gestures to this activity's onRefresh and onLoadMore.
			refreshView = new RefreshView(this).setOnLoadMoreListener(this).setOnRefreshListener(this);
			refreshView.addView(view);
			contentView = refreshView;
		} else {
			contentView = view;
		}
		setContentView(contentView);
		keepStatusBarTransparent();
		// Injection runs after setContentView so the fields of object are looked up in the
		// attached contentView, which is the RefreshView when refreshable.
		ViewInjector.inject(object, contentView);
		// Only a positive statusBar turns the flag on; for example, the default -1 and 0 both pass
		// false.
		ActivityUtils.setStatusBar(this, statusBar > 0);
		// Returns the refreshView field, which is null unless a refreshable layout has been
		// attached.
		return refreshView;
	}


	// Once the main looper is idle, make the system status bar background transparent
	// and keep it so after every layout change of the decor view.
	private void keepStatusBarTransparent() {
		// An idle handler runs once the main queue has drained, after the first layout pass;
		// returning false removes it, so each attachContent call adds at most one layout listener.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				if (shouldApplyStatusBar()) {
					clearStatusBarBackground();
					Window window = getWindow();
					window.getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
							clearStatusBarBackground();
						}
					});
				}
				return false;
			}
		});
	}

 	/**
 	 * Looks up the framework's status bar background view by its resource name and caches it; if
 	 * the lookup finds nothing the field stays null and is tried again on the next layout change.
 	 */
 	private void clearStatusBarBackground() {
		if (statusBarView == null) {
			int id = getResources().getIdentifier("statusBarBackground",
					"id", "android");
			statusBarView = getWindow().findViewById(id);
		}
		if (statusBarView != null) {
			statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparency));
		}
	}

	private View statusBarView;

	/**
	 * Subclasses return false to leave the system status bar background untouched.
	 */
	protected boolean shouldApplyStatusBar() {
		return true;
	}

	protected void onDataLoaded() {

	}

	/**
	 * A non-zero id switches onBackPressed from the default confirm dialog to a dialog built from
	 * this layout.
	 */
	public void setPopupLayoutId(int popupLayoutId) {
		this.popupLayoutId = popupLayoutId;
	}

	public int getColorValue(int colorId) {
		return getResources().getColor(colorId);
	}

	public String[] getStringArrayValue(int stringArrayId) {
		return getResources().getStringArray(stringArrayId);
	}

	public void showFragment(Fragment fragment, Bundle args) {
		navigationView.replaceFragment(fragmentManager, fragment, args);
	}

	public CommonDialog createPopup(String summary) {
		return BaseApplication.helper.createDialog(this, summary);
	}

	public CommonDialog createPopup(int xmlId) {
		return BaseApplication.helper.createDialog(this, xmlId);
	}

	public CommonDialog createPopup(int xmlId, CommonDialog.DialogViewBinder viewBinder) {
		return BaseApplication.helper.createDialog(this, xmlId, viewBinder);
	}

	/**
	 * Overloads without those arguments default to no params, this activity as callback, no result
	 * class and the loading indicator shown.
	 */
	public void requestData(String requestUrl) {
		requestData(requestUrl, null, this, null, true);
	}

	public void requestData(String requestUrl, Class<?> resultClass) {
		requestData(requestUrl, null, this, resultClass, true);
	}

	public void requestData(String requestUrl, ResponseCallback callback) {
		requestData(requestUrl, null, callback, null, true);
	}

	public void requestData(String requestUrl,
			ResponseCallback callback, Class<?> resultClass) {
		requestData(requestUrl, null, callback, resultClass, true);
	}

	public void requestData(String requestUrl, boolean showLoading) {
		requestData(requestUrl, null, this, null, showLoading);
	}

	public void requestData(String requestUrl, Class<?> resultClass,
			boolean showLoading) {
		requestData(requestUrl, null, this, resultClass, showLoading);
	}

	public void requestData(String requestUrl,
			ResponseCallback callback, boolean showLoading) {
		requestData(requestUrl, null, callback, null, showLoading);
	}

	public void requestData(String requestUrl,
			ResponseCallback callback, Class<?> resultClass, boolean showLoading) {
		requestData(requestUrl, null, callback, resultClass, showLoading);
	}


	public void requestData(String requestUrl, HashMap<String, String> params) {
		requestData(requestUrl, params, this, null, true);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			Class<?> resultClass) {
		requestData(requestUrl, params, this, resultClass, true);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			ResponseCallback callback) {
		requestData(requestUrl, params, callback, null, true);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			ResponseCallback callback, Class<?> resultClass) {
		requestData(requestUrl, params, callback, resultClass, true);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			boolean showLoading) {
		requestData(requestUrl, params, this, null, showLoading);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			Class<?> resultClass, boolean showLoading) {
		requestData(requestUrl, params, this, resultClass, showLoading);
	}

	public void requestData(String requestUrl, HashMap<String, String> params,
			ResponseCallback callback, Class<?> resultClass,
			boolean showLoading) {
		// Passes the requestType field (2) as the request type.
		requestData(requestType, requestUrl, params, callback, resultClass, showLoading);
	}



	/**
	 * Every requestData overload ends here. When no callback is given, this activity receives the
	 * response.
	 */
	public void requestData(int requestType, String requestUrl, HashMap<String, String> params,
			ResponseCallback callback, Class<?> resultClass,
			boolean showLoading) {
		// The helper builds the request from type, URL, params and result class, then sends it
		// with this activity as context.
		RequestBuilder bodyRequest = BaseApplication.helper.buildRequest(requestType, requestUrl,
				params, resultClass);
		BaseApplication.helper.sendRequest(this, bodyRequest, callback, showLoading);
	}

	/**
	 * This path takes an EmptyCallback and passes no context or loading flag, unlike requestData.
	 */
	public void request(String requestUrl,
			EmptyCallback callback) {
		request(requestUrl, callback, null);
	}

	public void request(String requestUrl,
			EmptyCallback callback, Object tag) {
		request(requestUrl, null, callback, tag);
	}

	public void request(String requestUrl, String contentValues,
			EmptyCallback callback, Object tag) {
		// The response goes to callback. tag is passed along with the request.
		BaseApplication.helper.sendRequest(BaseApplication.helper.buildRequest(requestUrl, contentValues,
				callback), tag);
	}


	@Override
	public void onSuccess(RequestBuilder body) {
		// The page builder is kept so that a later refresh or load-more can repeat the request;
		// refreshData stops both indicators and dismisses the loading view.
		pageBuilder = body.getPageBuilder();
		refreshData();
		// type 3 is a load-more page request
		if (body.getType() == 3) {
			try {
				// A short page means the list has ended: with page size 10, a response of 7 items
				// sets no-more-data to true, and 10 items sets it to false. If the JSON does not
				// parse, the flag is left unchanged.
				int count = BaseApplication.helper.getItemCount(new JSONObject(body.getResponse()));
				refreshView.setNoMoreData(count < body.getPageSize());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The page builder is kept on failure too, so a pull-to-refresh can retry the same page
	 * request.
	 */
	@Override
	public void onFailure(RequestBuilder body) {
		refreshData();
		pageBuilder = body.getPageBuilder();
	}

	/**
	 * Both refresh and load-more are finished whichever one was running, and the application-wide
	 * loading view is dismissed.
	 */
	protected void refreshData() {
		if(refreshView != null){
			refreshView.finishRefresh();
			refreshView.finishLoadMore();
		}
		((BaseApplication) getApplication()).dismissLoading();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		if (refreshView != null) {
			refreshView.setNoMoreData(false);
		}
		if (pageBuilder != null) {
			// Type 2 matches the default requestType used by requestData. Only type 3 responses
			// update the no-more-data flag in onSuccess.
			RequestBuilder bodyRequest = pageBuilder.build(requestType);
			// The loading view is not shown here because the pull-to-refresh indicator already
			// shows progress.
			BaseApplication.helper.sendRequest(this, bodyRequest, this, false);
		} else {
			refreshData();
		}
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		if (pageBuilder != null) {
			RequestBuilder bodyRequest = pageBuilder.build(3);
			BaseApplication.helper.sendRequest(this, bodyRequest, this, false);
		} else {
			refreshData();
		}
	}

	protected void setTextSafely(TextView view, String text) {
		ActivityUtils.setText(view, text);
	}

	@Override
	@SuppressLint("ResourceType")
	public void onClick(View target) {
		dispatchClick(target.getId());
	}

	@Override
	@SuppressLint("ResourceType")
	public void onTabClick(View target, Bundle bundle) {
		showNavigationItem(target.getId(), bundle);
	}

	/**
	 * The view id is used as the tab index, with no bundle.
	 */
	protected void dispatchClick(int viewId) {
		showNavigationItem(viewId, null);
	}

	protected void showNavigationItem(int viewId, Bundle bundle) {
		// The id indexes navigationView.fragments directly; for example, with three fragments id 2
		// shows the third tab and id 3 is ignored.
		if (navigationView == null || navigationView.fragments == null || viewId >= navigationView.fragments.length)
			return;
		navigationView.updateTabs(viewId);
		navigationView.replaceFragment(fragmentManager, navigationView.fragments[viewId], bundle);
	}

	/**
	 * Converts seconds to milliseconds with a one-second tick; for example, 60 gives 60000 ms
	 * ticking every 1000 ms.
	 */
	public CountDownTimer startCountDown(long seconds) {
		return startCountDown(seconds * 1000L, 1000L);
	}

	/**
	 * Cancels any previous timer first, so this activity holds at most one timer at a time.
	 */
	protected CountDownTimer startCountDown(long millisInFuture, long countDownInterval) {
		cancelCountDown();
		return countDownHelper = new CountDownTimer(millisInFuture, countDownInterval);
	}

	protected void cancelCountDown() {
		if (countDownHelper != null) {
			countDownHelper.cancel();
			countDownHelper = null;
		}
	}

	protected void onCreated() {

	}

	/**
	 * The timer is cancelled and the activity unregistered from LifecycleManager before the
	 * framework's own destroy steps run.
	 */
	@Override
	protected void onDestroy() {
		cancelCountDown();
		Debug.stopMethodTracing();
		LifecycleManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onView(View content) {

	}

	/**
	 * Dialog callback for the back confirmation: a true result runs the framework's back handling
	 * directly, skipping the dialog logic in onBackPressed.
	 */
	@Override
	public void onResult(boolean ok) {
		if (ok) {
			super.onBackPressed();
		}
	}

	/**
	 * Receives the dialog that onBackPressed builds; this class does not show it itself, so
	 * subclasses handle it here.
	 */
	protected void onPopupResult(CommonDialog result) {

	}

	/**
	 * The dialog is built only when ActivityUtils reports one activity or none; a null list or
	 * more activities falls through to the normal back behaviour.
	 */
	@Override
	public void onBackPressed() {
		List<Activity> activities = ActivityUtils.getActivities();
		if (activities != null && activities.size() <= 1) {
			if (popupLayoutId != 0) {
				// When popupLayoutId is non-zero, backListener binds the popup's view if it is a
				// DialogViewBinder; otherwise this activity does.
				CommonDialog popup = BaseApplication.helper.createDialog(this, popupLayoutId, backListener instanceof CommonDialog.DialogViewBinder ? (CommonDialog.DialogViewBinder) backListener : this);

				onPopupResult(popup);
			} else {
				// The default dialog cannot be cancelled by back or an outside touch; its result
				// goes to backListener when that is a DialogCallback, otherwise to onResult here.
				CommonDialog popup = BaseApplication.helper.createDialog(this)
						.setCallback(backListener != null && backListener instanceof CommonDialog.DialogCallback ? ((CommonDialog.DialogCallback) backListener) : this)
						.setCancelable(false).setCanceledOnTouchOutside(false).setCancelText(getString(R.string.cancel))
						.setConfirmText(getString(R.string.sure));
				onPopupResult(popup);
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * The URL is resolved through ImageUtils; backward_icon shows while loading, and icon_picture
	 * shows on error or when the resolved model is null.
	 */
	protected void loadImage(String url, ImageView view) {
		ImageLoader
				.with(this)
				.load(ImageUtils.getImageUrl(url))
				.placeholder(R.drawable.backward_icon).error(R.drawable.icon_picture).fallback(R.drawable.icon_picture)
				.into(view);
	}

	/**
	 * Uses a corner radius of 6 px by default.
	 */
	protected void loadRoundedImage(String url, ImageView view) {
		loadRoundedImage(url, view, 6);
	}

	protected void loadRoundedImage(String url, ImageView view, int px) {
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(px));
		ImageLoader
				.with(this)
				.load(ImageUtils.getImageUrl(url))
				.placeholder(R.drawable.backward_icon).error(R.drawable.icon_picture).fallback(R.drawable.icon_picture)
				.apply(options)
				.into(view);
	}

	protected void loadThumbnail(String url, ImageView view) {
		loadThumbnail(url, view, 5, 500, 600);
	}

	/**
	 * Rounds the corners and overrides the decoded size; the defaults are 5 px corners at 500 by
	 * 600.
	 */
	protected void loadThumbnail(String url, ImageView view, int px, int width, int height) {
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(px)).override(width, height);
		ImageLoader
				.with(this)
				.load(ImageUtils.getImageUrl(url))
				.apply(options)
				.placeholder(R.drawable.backward_icon).error(R.drawable.icon_picture).fallback(R.drawable.icon_picture)
				.into(view);
	}

	/**
	 * Reports session resume and pause to the analytics SDK in step with the activity lifecycle.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Hides the soft keyboard attached to the editor's window, using no extra flags.
	 */
	protected void hideKeyboard(View editor) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
	}
}
