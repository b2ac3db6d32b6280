/*
 * Lists the user's tasks with status 2, using the same paged loading under request code 1 that
 * BidTaskFragment uses. Row actions add two flows. Cancel-quote asks for confirmation in a
 * CommonDialog, and on confirm onResult sends cancelQuote under code 5. Update-price either
 * confirms the task under code 6 or opens PriceUpdateActivity under code 17. The id of the task
 * being cancelled is kept in a field between the click and the dialog result. A successful cancel
 * or confirm reloads page 1, and a confirm also tells the bid list to reload.
 */
package com.cynelin.android.ui.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyTaskPresenter;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.communication.params.MyTaskListParams;
import com.cynelin.android.communication.params.TaskCancelParams;
import com.cynelin.android.communication.params.TaskConfirmParams;
import com.cynelin.android.ui.task.TaskDetailActivity;
import com.cynelin.android.ui.usercenter.PriceUpdateActivity;
import com.cynelin.android.ui.usercenter.adapter.HandingtaskListAdapter;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.CommonDialog;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandlingTaskFragment extends BaseFragment implements DataCallback, CommonDialog.DialogCallback,CommonDialog.DialogViewBinder
{
    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;

    @ViewInjector.ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;

    private HandingtaskListAdapter adapter = null;
    private MyTaskPresenter dataRequester = null;
    MyTaskListParams params = new MyTaskListParams();

    /**
     * Codes 5 and 6 are presenter request codes that come back in onSuccess. Code 17 is an
     * activity request code, and list loads use 1.
     */
    private final int cancelRequestCode = 5;
    private final int confirmRequestCode = 6;
    private final int priceRequestCode = 17;


    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        inflateRefreshView(R.layout.fgt_handing_task_list,this);
        adapter = new HandingtaskListAdapter();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState)
    {
        dataRequester = new MyTaskPresenter(this, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadTasks(1, true);
    }


    private void loadTasks(int currentPage, boolean isRefresh)
    {
        params.setCurrentPage(currentPage);
        params.setPageSize(20);
        // Status 2 selects the tasks this tab shows. The bid tab uses 1.
        params.setStatus(2);
        dataRequester.loadMyTaskList(params, isRefresh,1);
    }

    @Override
    public void onLoadMore(Object response, int requestCode)
    {
        if(requestCode == 1){
            MyTaskListData data = (MyTaskListData) response;
            stopRefreshing();
            if (data == null) {
                return;
            }
            List<MyTaskListData.BookListBean> handingAuctionList = data.getBookList();
            if (handingAuctionList == null) {
                return;
            }

            if (adapter == null) {
                adapter = new HandingtaskListAdapter(handingAuctionList);
            }

            updateRefreshState(data);
            adapter.appendTasks(handingAuctionList);
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if(requestCode == 1)
        {
            MyTaskListData listData = (MyTaskListData) response;
            stopRefreshing();

            if (listData == null) {
                return;
            }

            List<MyTaskListData.BookListBean> handingAuctionList = listData.getBookList();

            if (handingAuctionList == null) {
                return;
            }

            updateRefreshState(listData);
            adapter.replaceTasks(handingAuctionList);
            if(adapter.taskList.size() == 0)
            {
                showEmptyView();
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        }
        else if (requestCode == cancelRequestCode)
        {
          loadTasks(1,true);
        }
        else if (requestCode == confirmRequestCode)
        {
            //处理上个fragment数据
            EventBus.getDefault().post("event_refresh_bid_task_list");
            loadTasks(1, true);
        }
    }

    @Override
    public void onFailure(int error, int requestCode) {
        // A failed cancel or confirm only stops the indicators. The paging is changed only for
        // code 1.
        stopRefreshing();
        // A failed load-more steps back to the page last loaded. A failed first page stays at 1.
        if (requestCode == 1 && params.getCurrentPage() > 1) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadTasks(params.getCurrentPage()+1,false);
    }

    @Override
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getActivity().getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadTasks(1, true);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
        adapter.setOnItemClickListener((view, position) -> onItemClick(view,position));
    }

    private void onItemClick(View view, int pos) {
        if(pos > adapter.taskList.size())
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.tv_canclePrice:
                //取消报价
                createDialog("是否取消报价!").show(this);
                // Kept for onResult, which sends the cancel request with this id once the dialog
                // is confirmed.
                taskRegisterId = adapter.taskList.get(pos).getTaskRegisterId();
                break;
            //修改报价
            case R.id.tv_updatePrice:
                MyTaskListData.BookListBean dataBean = adapter.taskList.get(pos);
                // handleTaskAction decides between confirming the task and editing its price.
                handleTaskAction(dataBean);
                break;
            case R.id.ll_item:
            default:
                //任务详情
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("taskId", adapter.taskList.get(pos).getTaskId());
                intent.putExtra("priceBtnGone", true);
                startActivity(intent);
                break;
        }
    }


    /**
     * For example, taskType 1 with status 2 sends a confirm request, and taskType 1 with any other
     * status does nothing. Any other taskType opens PriceUpdateActivity with the current transport
     * price.
     */
    public void handleTaskAction(MyTaskListData.BookListBean dataBean) {
        int taskType = dataBean.getTaskType();
        int status = dataBean.getStatus();
        if(taskType == 1){
            if(status == 2){
                // This local params hides the list-paging field of the same name, so the current
                // page is not touched.
                TaskConfirmParams params = new TaskConfirmParams();
                params.setTaskRegisterId(dataBean.getTaskRegisterId());
                dataRequester.confirmTask(params, confirmRequestCode);
            }
        }else {
            Intent intent =
                    new Intent(getActivity(), PriceUpdateActivity.class);
            intent.putExtra("taskRegisterId", dataBean.getTaskRegisterId());
            intent.putExtra("price", dataBean.getTransportPrice());
            // Its OK result comes back to onActivityResult under priceRequestCode.
            startActivityForResult(intent, priceRequestCode);
        }

    }

    private void updateRefreshState(MyTaskListData data) {
        int page = data.getPage();
        int sumPage = data.getSumPage();
        if (page >= sumPage) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void onView(View view) {
        // Sets this fragment as the click listener of the dialog's confirm button.
        view.findViewById(R.id.dialogSure).setOnClickListener(this);
    }

    /**
     * Empty until a cancel-quote click stores the row's id.
     */
    private String taskRegisterId = "";

    @Override
    public void onResult(boolean status) {
        // If the dialog is declined, nothing is sent.
        if (status) {
            // 取消报价
            TaskCancelParams params = new TaskCancelParams();
            params.setTaskRegisterId(taskRegisterId);
            dataRequester.cancelQuote(params, cancelRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the price screen reloads from page 1.
        if (requestCode == priceRequestCode && resultCode == Activity.RESULT_OK) {
            ToastUtils.show("", false);
            loadTasks(1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event)
    {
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
