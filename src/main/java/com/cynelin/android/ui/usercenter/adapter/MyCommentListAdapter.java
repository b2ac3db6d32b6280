/*
 * Lists comment entries, each with a star rating, text and time, below an optional header view.
 * onCreateViewHolder and onBindViewHolder hand off to buildViewHolder and bindItemView, and
 * headerView shifts the counts and indexes in getItemCount, getItemViewType and getDataPosition by
 * one. Every bind also resizes the rating bar to ratingHeight, so setRatingHeight should be called
 * before rows are shown. The listener is stored but nothing in this adapter calls it.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyCommentListData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private ItemClickListener listener;
    /**
     * This height goes straight into the layout params, so it is in pixels, or one of the
     * LayoutParams size constants. It stays 0 until setRatingHeight is called.
     */
    private int ratingHeight;
    private View headerView;

    public List<MyCommentListData.BookListBean> commentList = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    public MyCommentListAdapter() {
    }

    public MyCommentListAdapter(List<MyCommentListData.BookListBean> comments) {
        // The caller's list object is stored itself, so the append and replace methods change that
        // same list.
        this.commentList = comments;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setRatingHeight(int ratingHeight) {
        this.ratingHeight = ratingHeight;
    }

    public BaseRecyclerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (this.headerView != null && viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(this.headerView);
        }
        // attachToRoot is false so that RecyclerView can attach the row itself while the layout
        // params still resolve against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_evaluate, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // For example, with a header, layout position 2 maps to commentList index 1.
        int dataPos = getDataPosition(holder);
        final MyCommentListData.BookListBean comment = this.commentList.get(dataPos);
        if (comment == null) {
            return;
        }
        ((TextView) holder.findView(R.id.tv_starLevel)).setText(comment.getStarLevel() + "分");
        ((RatingBar) holder.findView(R.id.rb_starLevel)).setRating(comment.getStarLevel());
        ((TextView) holder.findView(R.id.tv_taskName)).setText(comment.getTaskName());
        ((TextView) holder.findView(R.id.tv_createTime)).setText("评论时间： " + comment.getCreateTime());
        ((TextView) holder.findView(R.id.tv_content)).setText(comment.getContent());
        // The bar is resized on every bind, so a change to ratingHeight reaches recycled rows the
        // next time they bind.
        adjustRatingBar(holder);
    }

    /**
     * The cast holds only while the rating bar sits directly in a RelativeLayout in
     * item_customer_evaluate.
     */
    private void adjustRatingBar(BaseRecyclerViewHolder holder) {
        RatingBar ratingBar = holder.findView(R.id.rb_starLevel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        // The width wraps the stars while the height is forced, so the bar's height follows
        // ratingHeight rather than the layout file.
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = this.ratingHeight;
        // setLayoutParams is called again so that the view requests a new layout with the changed
        // size.
        ratingBar.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        if (this.headerView == null) {
            return this.commentList.size();
        }
        // A header adds one row ahead of the comments.
        return this.commentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void appendComments(List<MyCommentListData.BookListBean> comments) {
        if (comments != null) {
            this.commentList.addAll(comments);
        }
        // The list refresh runs even when comments is null.
        notifyDataSetChanged();
    }

    public void replaceComments(List<MyCommentListData.BookListBean> comments) {
        // A null argument leaves the existing comments in place.
        if (comments != null) {
            this.commentList.clear();
            this.commentList.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // This reports one row inserted at position 0, in step with the +1 in getItemCount.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return this.headerView;
    }

    // Maps the adapter position to the list index, skipping the header row
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (this.headerView != null) {
            return position - 1;
        }
        return position;
    }
}
