/*
 * Binds MyTaskListData.BookListBean entries into the item_unbid_task row through the
 * BaseRecyclerViewAdapter hooks. It fills the text fields, then picks a right-hand status icon and
 * a top task-nature icon from the codes 1 to 6. Row clicks go to the base class first and then to
 * an optional ItemClickListener. addData appends to the backing list and setData replaces its
 * contents, and both redraw the list.
 */
package com.cynelin.android.ui.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.ui.homepage.fragment.adapter.ItemClickListener;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewAdapter;
import com.cynelin.lib.framework.apdater.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UnbidTaskListAdapter extends BaseRecyclerViewAdapter{
    /**
     * Public and starts as an empty ArrayList. The second constructor swaps in the caller's list,
     * which addData and setData then change in place.
     */
    public List<MyTaskListData.BookListBean> bookList= new ArrayList<>();
    private ItemClickListener itemClickListener;

    public UnbidTaskListAdapter(){
        super();
    }
    public UnbidTaskListAdapter(List<MyTaskListData.BookListBean> bookList){
        super();
        // The list must be non-null, because getItemCount calls size() on it, and it must be
        // modifiable for addData and setData.
        this.bookList = bookList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return super.createHolder(parent, viewType);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        MyTaskListData.BookListBean bean = bookList.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever the previous item
        // showed.
        if(bean == null)
        {
            return;
        }

        ((TextView)holder.findView(R.id.tv_taskName)).setText(bean.getTaskName());
        ((TextView)holder.findView(R.id.tv_takeAddress)).setText(bean.getTakeAddress());
        ((TextView)holder.findView(R.id.tv_deliveryAddress)).setText(bean.getDeliveryAddress());
        ((TextView)holder.findView(R.id.tv_deliveryTime)).setText(bean.getDeliveryTime()+"");
        ((TextView)holder.findView(R.id.tv_vehicleType)).setText("接单专用车："+bean.getVehicleType());
        ((TextView)holder.findView(R.id.tv_registerTime)).setText(bean.getRegisterTime()+"");

        // A status outside 1 to 6 sets no background, so a recycled row keeps its earlier status
        // icon.
        int status = bean.getStatus();
        if(status == 1)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_checkpending);
        }
        else if(status == 2)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_winning);
        }
        else  if(status == 3)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_not_winning);
        }
        else  if(status == 4)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_mountguard);
        }
        else  if(status == 5)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_driver_cancel);
        }
        else  if(status == 6)
        {
            holder.findView(R.id.iv_right).setBackgroundResource(R.drawable.icon_cancel_offer);
        }


//        1.长期接单  2.临时接单 3.长期竟价 4.临时竞价 5.长期派单  6.临时派单
        int nature = bean.getTaskNatureIcon();
        // As with status, a nature code outside 1 to 6 leaves the previous top icon in place.
        if(nature == 1)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_jiedan);
        }
        else if(nature == 2)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_jiedan);
        }
        else if(nature == 3)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_jingjia);
        }
        else  if(nature == 4)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_jingjia);
        }
        else  if(nature == 5)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_changqi_paidan);
        }else  if(nature == 6)
        {
            holder.findView(R.id.iv_top).setBackgroundResource(R.drawable.icon_linshi_paidan);
        }


    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    @Override
    public int getViewType(int position) {
        // The layout resource id is the view type, so every row has the same single type.
        return R.layout.item_unbid_task;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The base class handles the click first. The listener is optional and is skipped when it
        // is unset.
        super.onItemClick(itemView, position);
        if(itemClickListener != null)
            itemClickListener.onItemClick(itemView, position);
    }
    public void addData(List<MyTaskListData.BookListBean> list) {
        // A null list adds nothing, but the list is still redrawn.
        if(list != null)
        bookList.addAll(list);
        notifyDataSetChanged();
    }

    // 清空原有数据，并显示
    public void setData(List<MyTaskListData.BookListBean> list) {
        if(list != null)
        {
            // A null list keeps the current rows rather than clearing them.
            bookList.clear();
            bookList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
