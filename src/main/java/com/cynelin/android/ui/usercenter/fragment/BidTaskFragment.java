/*
 * Lists the user's tasks with status 1, 20 per page, through MyTaskPresenter under request code 1,
 * with a header row showing the consultation phone number. Pull-to-refresh, the cancel screen's OK
 * result and the string event "event_refresh_bid_task_list" each reload page 1. Load-more asks for
 * the next page. Results come back through DataCallback: onSuccess replaces the adapter's tasks
 * and switches between the list and the empty view, onLoadMore appends, and onFailure moves the
 * page counter back. The adapter is built in initData because initViews and onLoadData both use
 * it, and onLoadData must create the presenter before the first loadTasks.
 */
package com.cynelin.android.ui.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyTaskPresenter;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.communication.params.MyTaskListParams;
import com.cynelin.android.utils.CallUtils;
import com.cynelin.android.ui.task.TaskDetailActivity;
import com.cynelin.android.ui.usercenter.TaskCancelActivity;
import com.cynelin.android.ui.usercenter.adapter.BidtaskListAdapter;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BidTaskFragment extends BaseFragment implements DataCallback
{
    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;
    @ViewInjector.ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;

    private BidtaskListAdapter adapter = null;

    private MyTaskPresenter dataRequester = null;

    /**
     * Reused for every request, so currentPage always holds the page most recently requested.
     * Load-more and the failure rollback both read it.
     */
    MyTaskListParams params = new MyTaskListParams();

    /**
     * Request code for TaskCancelActivity, checked in onActivityResult.
     */
    private int requestCode = 3;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        inflateRefreshView(R.layout.fgt_bid_task_list,this);
        adapter = new BidtaskListAdapter();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState)
    {
        // loadTasks calls the presenter, so it has to exist before the load at the end of this
        // method.
        dataRequester = new MyTaskPresenter(this,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        recyclerView.setAdapter(adapter);
        addPhoneTip(recyclerView, MyApp.getInstance().appConfig.getConsultTel());
        loadTasks(1,true);
    }


    private void addPhoneTip(RecyclerView rv, String phone) {
        // Inflating with the RecyclerView as parent and attach set to false gives the header its
        // layout params without adding it to the view.
        View phoneTip = LayoutInflater.from(getActivity()).inflate(R.layout.include_problem_tip, rv, false);
        TextView tvPhoneNO = phoneTip.findViewById(R.id.tv_phoneNumber);
        tvPhoneNO.setText(phone);
        phoneTip.findViewById(R.id.tv_phoneNumber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an empty or blank number does nothing.
                if(StringUtils.isBlank(phone))
                    return;
                CallUtils.call(getActivity(), phone);
            }
        });
        adapter.setHeaderView(phoneTip);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout)
    {
        loadTasks(1, true);
    }

    private void loadTasks(int currentPage, boolean isRefresh)
    {
        params.setCurrentPage(currentPage);
        params.setPageSize(20);
        params.setStatus(1);
        // Request code 1 is the value that onSuccess, onLoadMore and onFailure check for list
        // results.
        dataRequester.loadMyTaskList(params, isRefresh,1);
    }
    @Override
    protected void initViews()
    {
        super.initViews();

        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);

        // Item clicks arrive with the clicked view, and its id picks the action in onItemClick.
        adapter.setOnItemClickListener((view, position) -> onItemClick(view,position));
    }


    private void onItemClick(View view, int pos) {
        if(pos > adapter.taskList.size())
        {
            return;
        }

        switch (view.getId())
        {
            // The result of the cancel screen comes back to onActivityResult under requestCode 3.
            case R.id.btn_applay_cancel:
                //取消报价
                MyTaskListData.BookListBean bean = adapter.taskList.get(pos);
                Intent intent = new Intent(getActivity(), TaskCancelActivity.class);
                intent.putExtra("taskRegisterId", bean.getTaskRegisterId());
                startActivityForResult(intent, requestCode);
                break;
            // Any other view, including the row itself, opens the task details with the price
            // button hidden.
            case R.id.ll_item:
            default:
                //任务详情
               Intent detailIntent = new Intent(getActivity(), TaskDetailActivity.class);
                detailIntent.putExtra("taskId", adapter.taskList.get(pos).getTaskId());
                detailIntent.putExtra("priceBtnGone", true);
                startActivity(detailIntent);
                break;
        }
    }

    @Override
    public void onLoadMore(Object data,int code)
    {
        if(code == 1) {
            MyTaskListData listData = (MyTaskListData) data;
            // Refresh and load-more indicators stop before the null checks, so they end even on an
            // empty response.
            stopRefreshing();

            if (listData == null) {
                return;
            }

            List<MyTaskListData.BookListBean> bookList = listData.getBookList();

            if (bookList == null) {
                return;
            }
            // Sets the no-more-data flag before the new page is appended.
            updateRefreshState(listData);
            adapter.appendTasks(bookList);
        }
    }

    @Override
    public void onSuccess(Object data,int code)
    {
        if (code == 1) {
            MyTaskListData listData = (MyTaskListData) data;
            stopRefreshing();
            if (listData == null) {
                return;
            }

            List<MyTaskListData.BookListBean> bookList = listData.getBookList();

            if (bookList == null) {
                return;
            }

            updateRefreshState(listData);
            adapter.replaceTasks(bookList);
            // An empty result shows the empty view. A non-empty one restores the list and hides
            // the empty view. A null book list returns earlier and leaves the view as it was.
            if(adapter.taskList.size() == 0)
            {
                showEmptyView();
            }
            else{
                recyclerView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int error, int code)
    {
        stopRefreshing();
        // A failed load-more steps back to the page last loaded. A failed first page stays at 1.
        if (code == 1 && params.getCurrentPage() > 1) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // For example, with currentPage 2 this requests page 3. If that fails, onFailure sets
        // currentPage back to 2.
        loadTasks(params.getCurrentPage()+1,false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the cancel screen reloads from page 1.
        if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            ToastUtils.show("", false);
            loadTasks(1, true);
        }
    }

    private void updateRefreshState(MyTaskListData data) {
        int page = data.getPage();
        int sumPage = data.getSumPage();
        // For example, page 3 of 3 turns load-more off, while page 2 of 3 keeps it on.
        if (page >= sumPage) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }


    /**
     * 处理event事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event)
    {
        // HandlingTaskFragment posts this string after confirming a task, so this list reloads
        // page 1 at that point.
        if (TextUtils.equals("event_refresh_bid_task_list", event))
        {
           loadTasks(1,true);
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the list and shows the empty view with its description cleared.
     */
    private void showEmptyView(){
        ((TextView)getView().findViewById(R.id.empty_des)).setText("");
        recyclerView.setVisibility(View.GONE);
        getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
