/*
 * Shows the user's empty-vehicle entries in a paged list with pull-to-refresh and load-more, and
 * lets the user publish, edit or delete entries. Every request goes through RoutesPresenter using
 * the shared params object. Results come back through the DataCallback methods, where what 1 marks
 * a list load and REQUEST_DELETE marks a deletion. A full reload of page 1 that clears the list
 * runs on first load, on refresh, after a publish or edit screen returns RESULT_OK, and after a
 * delete succeeds. Load-more asks for the next page and appends it. Publishing is allowed only
 * once both user and vehicle authentication checks pass.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.RoutesPresenter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.communication.json.RoutesListData;
import com.cynelin.android.communication.params.RoutesListParams;
import com.cynelin.android.ui.homepage.fragment.adapter.EmptyVehicleAdapter;
import com.cynelin.android.ui.usercenter.CarProfileStapOneActivity;
import com.cynelin.android.ui.usercenter.UserProfileStapOneActivity;
import com.cynelin.android.ui.vehicle.EmptyVehiclePublishActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

public class EmptyVehicleFragment extends BaseFragment implements DataCallback,
        CommonDialog.DialogCallback, CommonDialog.DialogViewBinder {
    /**
     * REQUEST_DELETE is also the what tag passed to deleteRoute, which lets onSuccess tell a
     * finished deletion apart from a list load.
     */
    private final int REQUEST_DELETE = 5;
    private final int REQUEST_PUBLISH = 6;
    private final int REQUEST_EDIT = 7;
    public static final String EXTRA_EMPTY_CAR_ID = "emptyCarId";
    @ViewId(R.id.refresh_view)
    private RefreshView refreshView;
    @ViewId(R.id.rv_list)
    private RecyclerView recyclerView;
    @ViewId(R.id.title_name)
    private TextView titleName;
    @ViewId(R.id.right_layout)
    private LinearLayout rightLayout;

    /**
     * The adapter is built in initData, and initViews and onLoadData then attach its listener and
     * bind it to the list.
     */
    EmptyVehicleAdapter adapter = null;
    /**
     * The presenter stays null until onLoadData runs, and requestPage depends on it.
     */
    RoutesPresenter presenter = null;
    /**
     * The params object is shared by every list request: its current page is the last page asked
     * for, raised by load-more and lowered again when a later page fails.
     */
    RoutesListParams params = new RoutesListParams();
    /**
     * The delete action stores the entry id here, and onResult reads it when it sends the delete.
     */
    String selectedEmptyCarId = "";

    @Override
    protected void initData(Bundle args) {
        inflateRefreshView(R.layout.fgt_empty_vehicle_list, this);
        //初始化头部
        titleName.setText("空车");
        rightLayout.setVisibility(View.VISIBLE);
        // The adapter is created here so initViews can attach its item listener before onLoadData
        // binds it to the RecyclerView.
        adapter = new EmptyVehicleAdapter(getActivity());
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
        //right layout
        rightLayout.setOnClickListener(view -> checkAuthAndPublish(view));
        adapter.setListener((view, position) -> {
            handleItemAction(view, position);
        });
    }

    private void checkAuthAndPublish(View v) {
        // The publish checks run in order: missing user info, then user authentication, then
        // vehicle authentication, and the first one that fails stops the rest.
        MyInfoData myInfoData = MyApp.getInstance().getMyInfo();
        /*********验证发布权限，如果没有，跳转至提示页面*************/
        //1.获取不到用户信息
        if(myInfoData == null) {
            ToastUtils.show("用户信息获取失败", false);
            return;
        }
        //2.检查用户状态
        if(myInfoData.getUserAuthStatus() != 3) {
            this.createDialog("请到个人认证中心").setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onResult(boolean ok) {
                    startActivity(new Intent(getActivity(), UserProfileStapOneActivity.class));
                }
            }).setContent("认证界面认证个人信息").build().show();
            return;
        }
        //3.检查车辆状态
        if(myInfoData.getVehicleAuthStatus() != 3) {
            this.createDialog("请到车辆认证中心").setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onResult(boolean ok) {
                    startActivity(new Intent(getActivity(), CarProfileStapOneActivity.class));
                }
            }).setContent("认证界面认证车辆信息").build().show();
            return;
        }
        /*********跳转至空车发布界面***********/
        startActivityForResult(new Intent(getActivity(), EmptyVehiclePublishActivity.class), REQUEST_PUBLISH);
    }

    private void handleItemAction(View view, int position) {
        // The bound check ignores taps whose position is past the end of the current items, for
        // example while the list is being replaced.
        if (position < adapter.items.size()) {
            switch (view.getId()) {
                case R.id.tv_delete:
                    // Only the id is saved here; the deletion itself is sent from onResult.
                    selectedEmptyCarId = adapter.items.get(position).getEmptyCarId();
                    this.createDialog("确认删除该空车数据？").setCallback(this);
                    break;
                case R.id.tv_edit:
                    Intent intent = new Intent(getActivity(), EmptyVehiclePublishActivity.class);
                    // The edit screen gets the entry id under EXTRA_EMPTY_CAR_ID, and a RESULT_OK
                    // reply reloads page 1 in onActivityResult.
                    intent.putExtra(EXTRA_EMPTY_CAR_ID, adapter.items.get(position).getEmptyCarId());
                    startActivityForResult(intent, REQUEST_EDIT);
                    break;
            }
        }
    }

    /**
     * 加载数据
     *
     * @param savedInstanceState 缓存
     */
    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // The presenter must exist before requestPage, so it is created ahead of the first page
        // request.
        presenter = new RoutesPresenter(this, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        requestPage(1, true);
    }

    /**
     * Pages hold 20 entries, so page 2 starts at entry 21. The 1 tags list loads so that onSuccess
     * and onLoadMore accept them.
     */
    private void requestPage(int pageNo, boolean clear) {
        params.setCurrentPage(pageNo);
        params.setPageSize(20);
        presenter.loadRoutesList(params, clear, 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshViewLayout) {
        super.onLoadMore(refreshViewLayout);
        // If page 2 was the last one requested, this asks for page 3 and keeps the items already
        // shown.
        requestPage(params.getCurrentPage() + 1, false);
    }

    @Override
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) activity.getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshViewLayout) {
        requestPage(1, true);
    }

    /**
     * 设置加载更多结果
     *
     * @param data 最新加载数据
     */
    private void updateLoadState(RoutesListData data) {
        //设置加载按钮状态
        if(data.getPage() >= data.getSumPage()) {
            // A response with page 3 and sumPage 3 turns load-more off; the else branch turns it
            // back on after a refresh that has more pages.
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH || requestCode == REQUEST_EDIT) {
            // A cancelled publish or edit screen leaves the list unchanged.
            if (resultCode == getActivity().RESULT_OK) {
                requestPage(1, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showEmptyView() {
        ((TextView) rootView.findViewById(R.id.empty_des)).setText("没有数据");
        recyclerView.setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(Object data, int what) {
        // Appended pages arrive here with what 1; a null response or null list returns early and
        // leaves the adapter as it is.
        if (what == 1) {
            RoutesListData receiveData = ((RoutesListData) data);
            if (receiveData == null) {
                return;
            }
            List<RoutesListData.BookListBean> items = receiveData.getBookList();
            if (items == null) {
                return;
            }
            stopRefreshing();
            updateLoadState(receiveData);
            // New items are added after the existing ones instead of replacing them.
            adapter.appendItems(items);
        }
    }

    @Override
    public void onSuccess(Object data, int what) {
        if (what == 1) {
            RoutesListData receiveData = ((RoutesListData) data);
            if (receiveData == null) {
                return;
            }
            List<RoutesListData.BookListBean> items = receiveData.getBookList();
            if (items == null) {
                return;
            }
            stopRefreshing();
            updateLoadState(receiveData);
            // A first-page result replaces every item, and the list or the empty placeholder is
            // then shown depending on whether any items remain.
            adapter.replaceItems(items);
            if (adapter.items.size() == 0) {
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        } else if (what == REQUEST_DELETE) {
            // A successful delete reloads page 1 so the removed entry disappears and paging starts
            // over.
            requestPage(1, true);
        }
    }

    @Override
    public void onFailure(int errorCode, int what) {
        // Every failure stops the spinners and keeps the items already shown. A failed next page
        // steps the page back, so the next pull asks for that page again.
        stopRefreshing();
        if (what == 1 && params.getCurrentPage() > 1) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
    }

    @Override
    public void onView(View v) {
        // Only the confirm button gets a click listener, and it is set to this fragment.
        v.findViewById(R.id.dialogSure).setOnClickListener(this);
    }

    @Override
    public void onResult(boolean isPositiveButton) {
        if (isPositiveButton) {
            // The delete runs only when the positive button is pressed, using the id stored by the
            // last delete tap.
            presenter.deleteRoute(selectedEmptyCarId, REQUEST_DELETE);
        }
    }
}
