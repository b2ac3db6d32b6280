/*
 * Shows the user's customer evaluations as a paged list under a header that holds the total score,
 * a link to an explanation page and six filter buttons split across two radio groups. Both the
 * header and list requests go through MyCommentPresenter, which answers through the DataCallback
 * methods below; the type argument (TYPE_HEADER or TYPE_LIST) tells header responses from list
 * pages. The shared params object carries the filter code and page number, so filter changes,
 * pull-to-refresh and load-more all rewrite it before each list request, and onFailure rolls its
 * page back. initData creates the presenter before initHeaderView because the filter listeners
 * issue list requests.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.cynelin.android.R;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MyCommentPresenter;
import com.cynelin.android.communication.json.MyCommentHeaderData;
import com.cynelin.android.communication.json.MyCommentListData;
import com.cynelin.android.communication.params.MyCommentParams;
import com.cynelin.android.ui.usercenter.adapter.MyCommentListAdapter;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.refresh.RefreshView;
import com.cynelin.lib.framework.view.refresh.api.RefreshLayout;

import java.util.List;

public class CustomerEvaluateActivity extends BaseActivity implements DataCallback {

    @ViewInjector.ViewId(id = R.id.rv_list)
    private RecyclerView recyclerView;
    @ViewInjector.ViewId(id = R.id.refresh_view)
    protected RefreshView refreshView;
    private TextView scoreText;
    private RadioGroup stateOneGroup, stateTwoGroup;
    private RadioButton radioButton01, radioButton02, radioButton03, radioButton04, radioButton05, radioButton06;
    private int starHeight;
    /**
     * Request tags passed to the presenter and handed back in the callbacks, so one DataCallback
     * can route header and list responses.
     */
    private final int TYPE_HEADER = 1, TYPE_LIST = 2;
    private String remarkUrl = "";
    private MyCommentPresenter commentPresenter = null;
    private MyCommentListAdapter commentAdapter = null;
    MyCommentParams params = new MyCommentParams();
    /**
     * Filter value sent with every list request; the radio listeners set it, and each of the six
     * buttons maps to its own fixed value.
     */
    private String commentCode = "";

    @Override
    protected void initView(Bundle bundle) {
        attachLayout(R.layout.act_customer_evaluate, this);
        commentAdapter = new MyCommentListAdapter();
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
    }

    private void checkOnly(RadioButton selected, RadioButton other1, RadioButton other2) {
        selected.setChecked(true);
        other1.setChecked(false);
        other2.setChecked(false);
    }

    @Override
    protected void initData(Bundle bundle) {
        if (commentPresenter == null) {
            commentPresenter = new MyCommentPresenter(this, this);
        }
        //列表初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(commentAdapter);
        // The drawable is decoded only to read its pixel height, which is handed to the adapter as
        // the rating height.
        Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stars_bright);
        starHeight = normalBitmap.getHeight();
        commentAdapter.setRatingHeight(starHeight);
        initHeaderView();
        requestHeader();
        // Header and first list page are requested independently, so their responses may arrive in
        // either order; onSuccess handles each type on its own.
        requestComments(1, true);
    }

    /**
     * 请求评论列表的指定页
     */
    private void requestComments(int page, boolean isClear) {
        // The same params instance is reused for every page, so getCurrentPage reflects the page
        // of the most recent request, not the last one that succeeded.
        params.setCommentCode(commentCode);
        params.setCurrentPage(page);
        params.setPageSize(20);
        commentPresenter.loadMyCommentList(params, isClear, TYPE_LIST);
    }

    /**
     * 填充头部
     */
    private void initHeaderView() {
        // Inflated against recyclerView with attachToRoot false so its layout params resolve, then
        // handed to the adapter instead of being added directly.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_customer_evaluate, recyclerView, false);
        scoreText = headerView.findViewById(R.id.tv_fen);
        headerView.findViewById(R.id.tv_intro).setOnClickListener((v) -> {
            openRemarkPage(v);
        });
        stateOneGroup = headerView.findViewById(R.id.rg_state_one);
        stateTwoGroup = headerView.findViewById(R.id.rg_state_two);
        radioButton01 = headerView.findViewById(R.id.rb_01);
        radioButton02 = headerView.findViewById(R.id.rb_02);
        radioButton03 = headerView.findViewById(R.id.rb_03);
        radioButton04 = headerView.findViewById(R.id.rb_04);
        radioButton05 = headerView.findViewById(R.id.rb_05);
        radioButton06 = headerView.findViewById(R.id.rb_06);
        stateOneGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onStateOneChanged(group, checkedId);
        });
        stateTwoGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onStateTwoChanged(group, checkedId);
        });
        radioButton01.setChecked(true);
        commentAdapter.setHeaderView(headerView);
    }

    private void openRemarkPage(View v) {
        // Until a header response supplies a link, a tap on the intro text does nothing.
        if (StringUtils.isBlank(remarkUrl)) {
            return;
        }
        Intent intent = new Intent(this, ZhuQueWebActivity.class);
        intent.putExtra(ZhuQueWebActivity.EXTRA_TITLE_NAME, "");
        intent.putExtra(ZhuQueWebActivity.EXTRA_URL, remarkUrl);
        startActivity(intent);
    }

    /**
     * 好评/差评列表切换
     */
    private void onStateOneChanged(RadioGroup group, int checkedId) {
        // Only one button may be checked across both groups, so checking a button here clears the
        // other group; that clear calls the other group's listener with checkedId -1, which
        // matches no case and leaves commentCode unchanged.
        switch (checkedId) {
            case R.id.rb_01:
                if (radioButton01.isChecked()) {
                    stateTwoGroup.clearCheck();
                    commentCode = "";
                }
                break;
            case R.id.rb_02:
                if (radioButton02.isChecked()) {
                    stateTwoGroup.clearCheck();
                    commentCode = "5";
                }
                break;
            case R.id.rb_03:
                if (radioButton03.isChecked()) {
                    stateTwoGroup.clearCheck();
                    commentCode = "4";
                }
                break;
        }
        // For checkedId -1 findViewById returns null, so clearing a group never triggers a
        // request; only a newly checked button reloads page 1 and replaces the list.
        RadioButton checked = group.findViewById(checkedId);
        if (checked != null && checked.isChecked()) {
            requestComments(1, true);
        }
    }

    private void onStateTwoChanged(RadioGroup group, int checkedId) {
        // Mirror of onStateOneChanged for the second group: it clears the first group and maps its
        // three buttons to the remaining filter values.
        switch (checkedId) {
            case R.id.rb_04:
                if (radioButton04.isChecked()) {
                    stateOneGroup.clearCheck();
                    commentCode = "3";
                }
                break;
            case R.id.rb_05:
                if (radioButton05.isChecked()) {
                    stateOneGroup.clearCheck();
                    commentCode = "2";
                }
                break;
            case R.id.rb_06:
                if (radioButton06.isChecked()) {
                    stateOneGroup.clearCheck();
                    commentCode = "1";
                }
        }
        RadioButton checked = group.findViewById(checkedId);
        if (checked != null && checked.isChecked()) {
            requestComments(1, true);
        }
    }

    private void requestHeader() {
        commentPresenter.loadMyCommentHeader(TYPE_HEADER);
    }

    @Override
    public void onLoadMore(Object data, int type) {
        // Appends the next page; refreshData runs first so the loading indicators stop even when
        // the response or its list is null.
        if (type == TYPE_LIST) {
            MyCommentListData result = (MyCommentListData) data;
            refreshData();
            if (result == null) return;
            List<MyCommentListData.BookListBean> bookList = result.getBookList();
            if (bookList == null) return;
            updateLoadMoreState(result);
            commentAdapter.appendComments(bookList);
        }
    }

    @Override
    public void onSuccess(Object data, int type) {
        if (type == TYPE_LIST) {
            MyCommentListData result = (MyCommentListData) data;
            refreshData();
            if (result == null) return;
            List<MyCommentListData.BookListBean> bookList = result.getBookList();
            if (bookList == null) return;
            updateLoadMoreState(result);
            // Page 1 replaces the whole list; the empty view is hidden only when items remain, and
            // this path never shows it again for an empty result.
            commentAdapter.replaceComments(bookList);
            if (commentAdapter.commentList.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.empty_view).setVisibility(View.GONE);
            }
        } else if (type == TYPE_HEADER) {
            MyCommentHeaderData result = (MyCommentHeaderData) data;
            // Header response: the score text and the link that openRemarkPage opens.
            scoreText.setText(result.getTotalScore());
            remarkUrl = result.getRemarkUrl();
        }
    }

    @Override
    public void onFailure(int err, int code) {
        // Runs for both header and list failures, so the refresh indicators and the application's
        // loading dialog always close.
        refreshData();
        // A failed load-more steps back to the page last loaded. A failed first page stays at 1.
        if (code == TYPE_LIST && params.getCurrentPage() > 1) {
            params.setCurrentPage(params.getCurrentPage() - 1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Requests the page after the last one requested, without clearing; requestComments writes
        // the new page number into params.
        requestComments(params.getCurrentPage() + 1, false);
    }

    @Override
    protected void refreshData() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
        ((BaseApplication) getApplication()).dismissLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1 with the current filter and clears the list.
        requestComments(1, true);
    }

    /**
     * 更新加载更多状态
     */
    private void updateLoadMoreState(MyCommentListData result) {
        // Example: page 3 with sumPage 3 turns load-more off; page 1 with sumPage 3 keeps it on.
        if (result.getPage() >= result.getSumPage()) {
            refreshView.setNoMoreData(true);
        } else {
            refreshView.setNoMoreData(false);
        }
    }

    //空白页面
    private void showEmptyView() {
        // Swaps the list for the placeholder view.
        TextView emptyText = findViewById(R.id.empty_des);
        emptyText.setText("");
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }
}
