/*
 * Shows the user's unbid tasks as a paged list in a pull-to-refresh view, loaded through
 * MyTaskPresenter with request id 1. The first load and each pull-to-refresh ask for page 1 with
 * the reset flag, and the reply arrives in onSuccess, which replaces the adapter data and switches
 * between the list and the empty view. Load-more asks for the page after the current one, and its
 * reply arrives in the DataCallback onLoadMore, which appends. taskParams is shared state:
 * loadTasks writes the page into it before each request, and onFailure steps it back.
 */
package com.cynelin.android.ui.usercenter.fragment;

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
import com.cynelin.android.ui.task.TaskDetailActivity;
import com.cynelin.android.ui.usercenter.adapter.UnbidTaskListAdapter;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

/**
 * 未中标任务列表
 */
public class UnBidTaskFragment extends BaseFragment implements DataCallback {

    @ViewInjector.ViewId(R.id.rv_list)
    private RecyclerView recyclerView;
    /**
     * Created in onLoadData, so loadTasks must not run before that.
     */
    private MyTaskPresenter taskListLoader = null;

    @ViewInjector.ViewId(R.id.refresh_view)
    private RefreshView refreshView;
    /**
     * One object reused for every request; its current page is the only record of how far the list
     * has been paged.
     */
    MyTaskListParams taskParams = new MyTaskListParams();
    private UnbidTaskListAdapter adapter = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshView(R.layout.fgt_handing_task_list, this);
        // Built here because onLoadData and initViews both use the adapter.
        adapter = new UnbidTaskListAdapter();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        taskListLoader = new MyTaskPresenter(this, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Page 1 with the reset flag, so the reply replaces any existing list.
        loadTasks(1, true);
    }

    private void loadTasks(int page, boolean resetDataFlag) {
        taskParams.setCurrentPage(page);
        // Page size and status are fixed for every request; only the page number changes between
        // calls.
        taskParams.setPageSize(20);
        taskParams.setStatus(3);
        taskListLoader.loadMyTaskList(taskParams, resetDataFlag, 1);
    }


    @Override
    public void onLoadMore(Object data, int id) {
        // Only replies tagged with the id loadTasks passes (1) are handled.
        if (id == 1) {
            MyTaskListData taskListData = (MyTaskListData) data;
            // Stopped before the null checks, so an empty reply still ends the loading indicator.
            stopRefreshing();
            if (taskListData == null)
                return;
            List<MyTaskListData.BookListBean> taskList = taskListData.getBookList();
            if(taskList == null)
                return;
            // The no-more-data flag is set from this reply before the new rows are appended.
            updateLoadMoreState(taskListData);
            adapter.addData(taskList);
        }
    }

    @Override
    public void onSuccess(Object data, int id) {
        if (id == 1) {
            MyTaskListData taskListData = (MyTaskListData) data;
            stopRefreshing();
            if (taskListData == null) {
                return;
            }
            List<MyTaskListData.BookListBean> taskList = taskListData.getBookList();
            if (taskList == null) {
                return;
            }
            updateLoadMoreState(taskListData);
            // Replaces the whole list, so a refresh drops rows loaded by earlier load-more calls.
            adapter.setData(taskList);
            // 如果数据为空，则显示空白提醒
            if(adapter.bookList.size()==0)
                showEmptyView();
            else{
                // Undoes a previous showEmptyView once rows exist again.
                recyclerView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int err, int id) {
        // Runs for every request id, so no spinner is left running after an error.
        stopRefreshing();
        // A failed load-more steps back to the page last loaded. A failed first page stays at 1.
        if (id == 1 && taskParams.getCurrentPage() > 1) {
            taskParams.setCurrentPage(taskParams.getCurrentPage() - 1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The next page is one past the page last loaded; a failed load-more has stepped it back.
        loadTasks(taskParams.getCurrentPage() + 1, false);
    }

    /**
     * stop refreshing list view
     */
    @Override
    protected void stopRefreshing() {
        // Ends both indicators, because this is called after refreshes and after load-more alike.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadTasks(1, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);

        // Row clicks open the detail screen for the task at that position.
        adapter.setItemClickListener((v, pos) -> openTaskDetail(v, pos));
    }

    private void openTaskDetail(View view, int position) {
        if(position<=adapter.bookList.size()){
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            // The detail screen gets only the task id from the row at the clicked position.
            intent.putExtra("taskId", adapter.bookList.get(position).getTaskId());
            intent.putExtra("priceBtnGone", true);
            startActivity(intent);
        }
    }

    private void updateLoadMoreState(MyTaskListData taskListData){
        // For example, page 3 of sumPage 3 turns load-more off, and page 2 of 3 turns it back on.
        if (taskListData.getPage() >= taskListData.getSumPage()){
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    private void showEmptyView(){
        ((TextView) getView().findViewById(R.id.empty_des)).setText("没有数据");
        recyclerView.setVisibility(View.GONE);
        getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

}
