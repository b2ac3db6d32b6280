/*
 * Shows the signed-in user's personal space: a profile summary (name or mobile, address,
 * certification badge, avatar), a grid menu and a set of rows that each open another screen. Data
 * flows in through the DataCallback methods. onLoadData creates the presenters and calls
 * fetchMyInfo with TYPE_USER_INFO, and onSuccess routes the result by that type code to the views
 * and to the app-wide cache. A visibility change posts a refresh event on EventBus, and onEvent
 * answers it with the same fetch. Changing the avatar goes through the base class photo menu, then
 * the clip callback, then an upload, and the uploaded image is shown on TYPE_AVATAR success.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.AccountPresenter;
import com.cynelin.android.account.CarProfileStepPresenter;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.VehiclePresenter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.common.MenuItems;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.helper.UserCache;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.base.AbsPhotoAndAlbumFragment;
import com.cynelin.android.ui.setting.SettingActivity;
import com.cynelin.android.ui.usercenter.CarProfileActivity;
import com.cynelin.android.ui.usercenter.CarProfileStapOneActivity;
import com.cynelin.android.ui.usercenter.ClipActivity;
import com.cynelin.android.ui.usercenter.CompanyProfileActivity;
import com.cynelin.android.ui.usercenter.CustomerEvaluateActivity;
import com.cynelin.android.ui.usercenter.IncomeStaticActivity;
import com.cynelin.android.ui.usercenter.MyCheckInActivity;
import com.cynelin.android.ui.usercenter.MyOrderListActivity;
import com.cynelin.android.ui.usercenter.MytaskListActivity;
import com.cynelin.android.ui.usercenter.TransMonitorActivity;
import com.cynelin.android.ui.usercenter.UserAssessmentActivity;
import com.cynelin.android.ui.usercenter.UserProfileActivity;
import com.cynelin.android.ui.usercenter.UserProfileStapOneActivity;
import com.cynelin.android.ui.usercenter.ZhuQueWebActivity;
import com.cynelin.android.vo.MenuEntry;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.apdater.SimpleListAdapter;
import com.cynelin.lib.framework.utils.ImageUtils;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CircleImageView;
import com.cynelin.lib.framework.view.SquareImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSpaceFragment extends AbsPhotoAndAlbumFragment implements View.OnClickListener, DataCallback {


    /**
     * Type code passed to fetchMyInfo; onSuccess compares the echoed type against it to know the
     * result is the user info.
     */
    public static final int TYPE_USER_INFO = 0;

    /**
     * Type code passed to updateAvatar; a successful result with this type makes onSuccess show
     * avatarPath.
     */
    public static final int TYPE_AVATAR = 1;

    @ViewInjector.ViewId(R.id.gridview)
    private GridView gridView;

    /**
     * Created in onLoadData with this fragment as its callback; both the info fetch and the avatar
     * upload go through it.
     */
    private AccountPresenter uploader = null;

    private CarProfileStepPresenter carProfileLoader = null;

    private VehiclePresenter vehicleInfoLoader = null;

    @ViewInjector.ViewId(R.id.user_avatar)
    private CircleImageView avatarView;

    @ViewInjector.ViewId(R.id.tv_phone_number)
    private TextView phoneNumberView;

    @ViewInjector.ViewId(R.id.tv_address)
    private TextView addressView;

    @ViewInjector.ViewId(R.id.tv_authorized)
    private ImageView authorizedView;

    @ViewInjector.ViewId(R.id.nestedscollview)
    private NestedScrollView scrollView;

    @ViewInjector.ViewId(R.id.check_in)
    private ImageView checkInView;

    /**
     * Non-null only while the check-in icon is animating; start and stop use null as the running
     * flag.
     */
    private ObjectAnimator floatAnimator;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration must come before any refresh event is posted, and it is balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        inflateRefreshableView(R.layout.fgt_user_space, this, false);
    }


    @Override
    protected void onLoadData(Bundle savedInstanceState) {

        // The null checks let onLoadData run more than once without replacing presenters that
        // already exist.
        if (carProfileLoader == null) {
            carProfileLoader = new CarProfileStepPresenter(this, getActivity());
        }

        if (uploader == null) {
            uploader = new AccountPresenter(this, getActivity());
        }

        if (vehicleInfoLoader == null) {
            vehicleInfoLoader = new VehiclePresenter(this, getActivity());
        }

        initMenu();
        // Hands clipped photos from the base class photo flow to onAvatarClipped.
        callback = o -> onAvatarClipped(o);
        // Paired with UserCache.detach in onDestroy.
        UserCache.attach(activity);
        refreshUserInfo();
    }

    /**
     * Holds the path sent in the last upload, so the TYPE_AVATAR success in onSuccess can display
     * the same image.
     */
    private String avatarPath = null;

    private void onAvatarClipped(ClipActivity.ClipPhotoWrapper clipPhotoWrapper) {
        // Acts only on clips started from the avatar, which onAvatarClick marks by setting
        // clickFlag to this id.
        if (clipPhotoWrapper.clickFlg == R.id.user_avatar) {
            avatarPath = ImageUtils.getImagePath(clipPhotoWrapper.serverImgPath);
            uploader.updateAvatar(avatarPath, TYPE_AVATAR);
        }
    }

    private void initMenu() {
        SimpleListAdapter<MenuEntry> adapter = new SimpleListAdapter<MenuEntry>(getActivity(), MenuItems.ENTRIES, R.layout.item_user_menu, this::onMenuItemClick) {
            @Override
            protected void bindView(int position, View view, MenuEntry entry) {
                MenuEntry item = getItems().get(position);
                TextView title = view.findViewById(R.id.tv_name);
                SquareImageView icon = view.findViewById(R.id.iv_icon);
                title.setText(item.title);
                icon.setImageResource(item.iconRes);
                // The tag carries the menu id that onMenuItemClick unboxes to pick a screen.
                icon.setTag(item.menuId);
                icon.setOnClickListener(this);
            }
        };
        gridView.setAdapter(adapter);
    }

    private void onMenuItemClick(View view) {
        // Ids other than 1 to 5 do nothing. For example, id 5 calls openCarProfile, which opens
        // the car profile page or its first setup step depending on the vehicle status.
        int menuId = (Integer) view.getTag();
        switch (menuId) {
            case 1:
                startActivity(new Intent(getActivity(), MyOrderListActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MytaskListActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), CustomerEvaluateActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), IncomeStaticActivity.class));
                break;
            case 5:
                openCarProfile();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // super.initViews runs first; each row is then bound to its handler by method reference.
        rootView.findViewById(R.id.rl_my_monitor).setOnClickListener(this::openTransMonitor);
        rootView.findViewById(R.id.rl_call_us).setOnClickListener(this::callService);
        rootView.findViewById(R.id.rl_driver_school).setOnClickListener(this::openDriverSchool);
        rootView.findViewById(R.id.rl_service_terms).setOnClickListener(this::openServiceTerms);
        rootView.findViewById(R.id.rl_transport_terms).setOnClickListener(this::openTransportTerms);
        avatarView.setOnClickListener(this::onAvatarClick);
        rootView.findViewById(R.id.rl_user_profile).setOnClickListener(this::onUserProfileClick);
        rootView.findViewById(R.id.rl_my_conpany).setOnClickListener(this::openCompanyProfile);
        checkInView.setOnClickListener(this::openCheckIn);
        rootView.findViewById(R.id.rl_app_setting).setOnClickListener(this::openSettings);
        rootView.findViewById(R.id.rl_my_assessment).setOnClickListener(this::openAssessment);
    }

    private void openTransMonitor(View view) {
        startActivity(new Intent(getActivity(), TransMonitorActivity.class));
    }

    private void callService(View view) {
        String tel = MyApp.getInstance().appConfig.getConsultTel();
        // With no consult number configured (null or blank), tapping the row does nothing.
        if (StringUtils.isBlank(tel)) return;
        CallUtils.call(getActivity(), tel);
    }

    private void openDriverSchool(View view) {
        Intent intent = new Intent(getActivity(), ZhuQueWebActivity.class);
        // The title and request type extras tell the web screen what to load. The two terms rows
        // below use the same pattern with other values.
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "司机学院");
        intent.putExtra(ZhuQueWebActivity.EXTRA_REQ_TYPE, ZhuQueWebActivity.TYPE_DRIVER_SCHOOL);
        startActivity(intent);
    }

    private void openServiceTerms(View view) {
        Intent intent = new Intent(getActivity(), ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "平台条款");
        intent.putExtra(ZhuQueWebActivity.EXTRA_REQ_TYPE, ZhuQueWebActivity.TYPE_SERVICE_TERMS);
        startActivity(intent);
    }

    private void openTransportTerms(View view) {
        Intent intent = new Intent(getActivity(), ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "运输协议");
        intent.putExtra(ZhuQueWebActivity.EXTRA_REQ_TYPE, ZhuQueWebActivity.TYPE_TRANSPORT_TERMS);
        startActivity(intent);
    }

    private void onAvatarClick(View view) {
        // Records that the avatar started the photo pick, so onAvatarClipped accepts the clipped
        // result.
        clickFlag = R.id.user_avatar;
        showPhotoMenu(getActivity());
    }

    private void onUserProfileClick(View view) {
        openUserProfile();
    }

    private void openCompanyProfile(View view) {
        startActivity(new Intent(getActivity(), CompanyProfileActivity.class));
    }

    private void openCheckIn(View view) {
        startActivity(new Intent(getActivity(), MyCheckInActivity.class));
    }

    private void openSettings(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void openAssessment(View view) {
        startActivity(new Intent(getActivity(), UserAssessmentActivity.class));
    }

    /**
     * 打开用户资料（已认证时显示资料页，否则进入认证第一步）
     */
    public void openUserProfile() {
        // Without cached info, which is the case before the first successful fetch, the tap is
        // ignored.
        MyInfoData myInfo = getUserInfo();
        if (myInfo == null) {
            return;
        }
        // Status 3 is treated as authenticated here, in openCarProfile and in showUserInfo.
        if (myInfo.getUserAuthStatus() == 3) {
            startActivity(new Intent(getActivity(), UserProfileActivity.class));
        } else {
            startActivity(new Intent(getActivity(), UserProfileStapOneActivity.class));
        }
    }

    /**
     * 打开车辆资料（已认证时显示资料页，否则进入认证第一步）
     */
    public void openCarProfile() {
        MyInfoData myInfo = getUserInfo();
        // Same rule as openUserProfile, using the vehicle status.
        if (myInfo == null) {
            return;
        }
        if (myInfo.getVehicleAuthStatus() == 3) {
            startActivity(new Intent(getActivity(), CarProfileActivity.class));
        } else {
            startActivity(new Intent(getActivity(), CarProfileStapOneActivity.class));
        }
    }

    @Override
    public void onLoadMore(Object data, int type) {
    }

    @Override
    public void onSuccess(Object data, int type) {
        // Null data is ignored for both types.
        if (type == TYPE_USER_INFO && data != null) {
            MyInfoData myInfoBean = (MyInfoData) data;
            showUserInfo(myInfoBean);
            loadUserAvatar(myInfoBean);
            // Cached so that getUserInfo, and with it openUserProfile and openCarProfile, see the latest
            // info.
            MyApp.getInstance().setMyInfo(myInfoBean);
        } else if (type == TYPE_AVATAR && data != null) {
            // Shows the local path that was uploaded, not anything taken from data.
            loadAvatar(avatarPath);
        }
    }

    private void loadAvatar(String avatar) {
        // A null or empty path leaves the current image in place.
        if (TextUtils.isEmpty(avatar)) return;
        // The same drawable serves as placeholder, load-error image and null-URL fallback.
        ImageLoader.with(this).load(ImageUtils.getImageUrl(avatar)).placeholder(R.drawable.user_space_unlogin_icon)
                .error(R.drawable.user_space_unlogin_icon).fallback(R.drawable.user_space_unlogin_icon)
                .into(avatarView);
    }

    private void loadUserAvatar(MyInfoData myInfoBean) {
        loadAvatar(myInfoBean.getAvatar());
    }

    /**
     * Failures are ignored, so the views keep whatever was last shown.
     */
    @Override
    public void onFailure(int status, int type) {

    }

    /**
     * 获取本地用户数据
     *
     * @return MyInfoData
     */
    public MyInfoData getUserInfo() {
        // Null until onSuccess has stored a fetched MyInfoData.
        return MyApp.getInstance().getMyInfo();
    }

    public void showUserInfo(MyInfoData myInfoBean) {
        // Authenticated users see their user name, or the mobile number when the name is blank.
        // Everyone else sees the mobile number. The address is shown in both cases, and only the
        // badge differs.
        if (myInfoBean.getUserAuthStatus() == 3) {
            phoneNumberView.setText(StringUtils.isNotBlank(myInfoBean.getUserName()) ? myInfoBean.getUserName() : myInfoBean.getMobile());
            addressView.setText(myInfoBean.getAddress());
            authorizedView.setBackgroundResource(R.drawable.icon_certified);
        } else {
            phoneNumberView.setText(myInfoBean.getMobile());
            addressView.setText(myInfoBean.getAddress());
            authorizedView.setBackgroundResource(R.drawable.icon_unauthorized);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopping first matters because startFloatAnimation does nothing while an animator
        // already exists.
        stopFloatAnimation();
        startFloatAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopFloatAnimation();
    }

    public void startFloatAnimation() {
        if (floatAnimator == null) {
            // The keyframes 10, -10, -10, 10 are spread evenly over 700 ms, about 233 ms per step.
            // The icon rises 20 px, holds, then drops back, and the cycle repeats without end.
            floatAnimator = ObjectAnimator.ofFloat(checkInView, "translationY", 10, -10, -10, 10);
            floatAnimator.setDuration(700);
            floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            floatAnimator.start();
        }
    }

    public void stopFloatAnimation() {
        if (floatAnimator != null) {
            checkInView.clearAnimation();
            floatAnimator.cancel();
            // Clearing the field lets the next startFloatAnimation build a fresh animator.
            floatAnimator = null;
        }
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        // Returns the page to the top when its tab is tapped again. The null check covers the case
        // where the view has not been injected.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in onLoadData and the registration made in initData.
        UserCache.detach(getActivity());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only this exact string triggers a refetch; any other String event is ignored.
        if (TextUtils.equals("event_refresh_user_info", msg)) {
            uploader.fetchMyInfo(TYPE_USER_INFO);
        }
    }

    public void refreshUserInfo(){
        uploader.fetchMyInfo(TYPE_USER_INFO);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts the event rather than fetching directly, so the fetch runs in onEvent on the
            // main thread.
            EventBus.getDefault().post("event_refresh_user_info");
        }
    }
}
