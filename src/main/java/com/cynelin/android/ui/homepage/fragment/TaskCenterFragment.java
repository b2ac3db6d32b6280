/*
 * Shows a searchable, sortable, paged task list and opens a task's detail screen when its jump
 * area is tapped. Paging state lives in the sort menu layout's params object: loadTaskList resets
 * it to page 1 with the current search text, load-more raises its page, and a failed append lowers
 * it again. The sort bar and sort menu are linked to each other and report new parameters through
 * applyParams. onSuccess accepts only MODE_REFRESH results and replaces the rows, while onLoadMore
 * accepts only MODE_APPEND and appends. An EventBus string event can also force a reload from page
 * 1.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.TaskListPresenter;
import com.cynelin.android.communication.json.TaskCelData;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.ui.homepage.fragment.adapter.TaskCenterAdapter;
import com.cynelin.android.ui.task.TaskDetailActivity;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.android.view.taskcenter.TaskCenterSortLayout;
import com.cynelin.android.view.taskcenter.TaskCenterSortMenuLayout;
import com.cynelin.android.view.taskcenter.sort.ParamsCallback;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector.ViewId;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskCenterFragment extends BaseFragment implements TextWatcher, DataCallback, ParamsCallback {

    /**
     * Request types passed to the presenter and checked in the callbacks to tell replacing loads
     * from appending ones.
     */
    public static final int MODE_REFRESH = 0;
    public static final int MODE_APPEND = 1;

    @ViewId(id = R.id.sort_layout)
    private TaskCenterSortLayout sortLayout;
    @ViewId(id = R.id.sort_menu_layout)
    private TaskCenterSortMenuLayout sortMenuLayout;

    @ViewId(id = R.id.refresh_view)
    private RefreshView refreshView;
    @ViewId(id = R.id.rv_list)
    private RecyclerView listView;
    @ViewId(id = R.id.et_search)
    private EditText searchEditText;

    private TaskCenterAdapter adapter = null;

    private TaskListPresenter taskCelLoader = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshableView(R.layout.fgt_task_center, this, false);
        // Registered here and unregistered in onDestroy, so onEvent receives posts only during
        // that span.
        EventBus.getDefault().register(this);

        adapter = new TaskCenterAdapter();
        taskCelLoader = new TaskListPresenter(this, getActivity());

        adapter.setListener((v, position) -> openTaskDetail(v, position));
    }

    private void openTaskDetail(@NonNull View v, int position) {
        // Only clicks on the ll_jump view open the detail screen, and only for positions within
        // the current items.
        if (position < adapter.items.size()) {
            switch (v.getId()) {
                case R.id.ll_jump:
                    final Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("taskId", adapter.items.get(position).getTaskId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        sortLayout.setSearchImp(this);
        sortMenuLayout.setSearchImp(this);

        // Each sort view is given the other, and both report new parameters back through
        // applyParams.
        sortLayout.setImp(sortMenuLayout);
        sortMenuLayout.setImp(sortLayout);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);

        loadTaskList();
    }

    /**
     * Fills in the params object it receives with the trimmed search text, page 1 and size 20,
     * then asks for a replacing load. A null params object is ignored.
     */
    @Override
    public void applyParams(TaskListParams params) {
        if (params == null) {
            return;
        }
        params.setCondition(searchEditText.getText().toString().trim());
        params.setCurrentPage(1);
        params.setPageSize(20);

        taskCelLoader.loadTaskList(params, true, MODE_REFRESH);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initViews() {
        super.initViews();
        refreshView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearchSubmit();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void onSearchSubmit() {
        // The check uses the untrimmed text, so input made only of spaces passes and loads with an
        // empty condition after trimming.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.show("", false);
        } else {
            loadTaskList();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadTaskList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Works on the shared params object, so a successful load from page 1 requests page 2, and
        // onFailure lowers it back to 1 if that load fails.
        super.onLoadMore(layout);
        sortMenuLayout.getParams().setCondition(searchEditText.getText().toString().trim());
        sortMenuLayout.getParams().setCurrentPage(sortMenuLayout.getParams().getCurrentPage() + 1);
        sortMenuLayout.getParams().setPageSize(20);

        taskCelLoader.loadTaskList(sortMenuLayout.getParams(), false, MODE_APPEND);
    }

    /**
     * Resets the shared params to page 1 with the current search text, keeping whatever sort
     * settings the menu holds.
     */
    private void loadTaskList() {
        sortMenuLayout.getParams().setCondition(searchEditText.getText().toString().trim());
        sortMenuLayout.getParams().setCurrentPage(1);
        sortMenuLayout.getParams().setPageSize(20);

        taskCelLoader.loadTaskList(sortMenuLayout.getParams(), true, MODE_REFRESH);
    }

    @Override
    public void onLoadMore(Object data, int type) {
        // Accepts only non-null MODE_APPEND results, which it appends after ending the indicators
        // and updating the no-more-data state.
        if (type != MODE_APPEND || data == null) {
            return;
        }
        final TaskCelData taskCelData = (TaskCelData) data;
        stopRefreshing();

        updatePagingState(taskCelData);

        adapter.appendItems(taskCelData.getBookList());
    }

    /**
     * 判断是否有下一页
     */
    private void updatePagingState(TaskCelData celData) {
        // Load-more is turned off when the returned page is at or past the page count, for example
        // page 2 of 2.
        if (celData.getPage() >= celData.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    @Override
    public void onSuccess(Object data, int type) {
        // Accepts only non-null MODE_REFRESH results. It replaces all rows and shows the empty
        // view when none are left.
        if (type != MODE_REFRESH || data == null) {
            return;
        }
        final TaskCelData taskCelData = (TaskCelData) data;
        stopRefreshing();

        updatePagingState(taskCelData);

        adapter.replaceItems(taskCelData.getBookList());
        if (adapter.items.size() == 0) {
            showEmptyView();
        } else {
            listView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    @Override
    protected void stopRefreshing() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailure(int err, int type) {
        stopRefreshing();
        // Only a failed append undoes the page increment made in onLoadMore; a failed refresh
        // already asked for page 1.
        if (type == MODE_APPEND) {
            sortMenuLayout.getParams().setCurrentPage(sortMenuLayout.getParams().getCurrentPage() - 1);
        }
    }

    @Subscribe
    public void onEvent(String type) {
        // Only this exact event string triggers a reload; other strings posted on the bus are
        // ignored.
        if (TextUtils.equals("event_refresh_task_center_list", type)) {
            loadTaskList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabReselected() {
        super.onTabReselected();
        // Returns the list to its top when the tab is tapped again, once the view exists.
        if (listView != null) {
            listView.scrollToPosition(0);
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        ((TextView) rootView.findViewById(R.id.empty_des)).setText("");
        // The list is hidden rather than emptied; onSuccess shows it again when rows arrive.
        listView.setVisibility(View.GONE);
        rootView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

}
