/*
 * Shows a list of ImageVo entries as RecyclerView rows built from the item_img_grid layout, each
 * with a description and an image. onCreateViewHolder and onBindViewHolder hand off to
 * createGridViewHolder and bindGridViewHolder, which index into the list given to the constructor.
 * setData refills that same list in place and redraws the rows.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.vo.ImageVo;
import com.cynelin.lib.framework.ImageLoader;
import com.cynelin.lib.framework.utils.ImageUtils;

import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter {
    private List<ImageVo> images;
    private Context context;

    public class GridViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;//图片
        private TextView descView;//文字

        public GridViewHolder(View itemView){
            super(itemView);
            iconView = itemView.findViewById(R.id.item_icon);
            descView = itemView.findViewById(R.id.item_des);
        }
        public void bindData(ImageVo imageVo){
            descView.setText(imageVo.getImgDes());
            // The image URL comes from ImageUtils.getImageUrl on the stored path, and icon_picture
            // is shown while loading, on error and when the URL is null.
            ImageLoader.with(context)
                    .load(ImageUtils.getImageUrl(imageVo.getImgPath()))
                    .placeholder(R.drawable.icon_picture)
                    .error(R.drawable.icon_picture)
                    .fallback(R.drawable.icon_picture)
                    .into(iconView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a GridViewHolder.
        bindGridViewHolder((GridViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createGridViewHolder(viewGroup, viewType);
    }

    public RecyclerViewGridAdapter(Context context, List<ImageVo> images){
        this.context = context;
        this.images = images;
    }

    @NonNull
    public GridViewHolder createGridViewHolder(@NonNull ViewGroup viewGroup, int viewType){
        View itemView = View.inflate(context, R.layout.item_img_grid,null);
        return new GridViewHolder(itemView);
    }

    public void bindGridViewHolder(@NonNull GridViewHolder holder, int position){
        ImageVo bean = images.get(position);
        holder.bindData(bean);
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter reports zero rows instead of throwing.
        return images != null ? images.size() : 0;
    }

    public void setData(List<ImageVo> list) {
        if(list != null)
        {
            // This clears and refills the list instance passed to the constructor, so the caller's
            // list changes too. That list must be non-null and modifiable.
            images.clear();
            images.addAll(list);
        }
        // Runs even when list is null, which only redraws the current rows.
        notifyDataSetChanged();
    }
}
