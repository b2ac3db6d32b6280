/*
 * Supplies a ViewPager with the given fragments and builds tab header views titled from a fixed
 * array of three entries. getItem and getCount read the fragment list. getTabView inflates a new
 * title layout on each call and sets the title for the given position.
 */
package com.cynelin.android.ui.homepage.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelin.android.R;
import com.cynelin.lib.framework.BaseFragment;

import java.util.List;

public class TransAllFragmentPagerAdapter extends FragmentPagerAdapter {

    public String[] titles = new String[]{"已中标", "处理中", "未中标"};

    private FragmentManager fragmentManager;
    private Context context;
    private List<BaseFragment> fragments;

    public TransAllFragmentPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * The empty body skips the superclass detach, so pages stay attached after they leave view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


    /**
     * position must be 0 to 2 to index titles. The view is inflated without a parent, so the
     * caller must attach it.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tablayout_item_title, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(titles[position]);
        return view;
    }

}
