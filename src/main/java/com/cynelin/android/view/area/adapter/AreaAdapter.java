/*
 * Feeds a ListView with AreaBean rows, each shown as its name in an item_area_list view. A
 * ViewHolder kept in the view's tag lets recycled views skip the lookup, and setAreas replaces all
 * rows and refreshes the list.
 */
package com.cynelin.android.view.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.android.vo.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only ever cleared and refilled, never replaced, so the adapter keeps its own list apart from
     * the one passed to setAreas.
     */
    private List<AreaBean> areaList = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getAreaBean(position);
    }

    public AreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    public AreaBean getAreaBean(int position){
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when the ListView has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list, null);
            holder = new ViewHolder();
            holder.valueTv = convertView.findViewById(R.id.value_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.valueTv.setText(areaList.get(position).getName());

        return convertView;
    }

    public void setAreas(List<AreaBean> areas){
        areaList.clear();
        areaList.addAll(areas);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView valueTv;
    }
}
