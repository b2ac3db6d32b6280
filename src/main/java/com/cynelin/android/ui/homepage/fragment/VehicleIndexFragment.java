/*
 * Hosts the vehicle source tab: a ViewPager of two child pages, a vehicle list and a publish form,
 * under a fixed tab strip. initData inflates the layout and hides the toolbar's left button.
 * onLoadData builds the pages and adapter, picks the start page from the host activity's "index"
 * extra and then links the tabs. The tabs exist only after setupWithViewPager, which is why their
 * custom views are applied last.
 */
package com.cynelin.android.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cynelin.android.R;
import com.cynelin.android.ui.homepage.fragment.adapter.VehicleFragmentPagerAdapter;
import com.cynelin.android.ui.vehicle.fragment.VehicleListFragment;
import com.cynelin.android.ui.vehicle.fragment.VehiclePublishFragment;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.lib.framework.view.NavigationTopView;

import java.util.ArrayList;

/**
 * 车源
 */
public class VehicleIndexFragment extends BaseFragment {

    @ViewInjector.ViewId(R.id.viewpager)
    ViewPager viewPager;
    @ViewInjector.ViewId(R.id.sliding_tabs)
    TabLayout tabLayout;
    @ViewInjector.ViewId(R.id.toolbar)
    NavigationTopView toolbar;

    VehicleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflateRefreshableView(R.layout.fgt_vehicle_index,this,false);
        // Needs the injected toolbar, so it must follow the inflate.
        toolbar.hideLeftButton();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new VehicleListFragment());
        list.add(new VehiclePublishFragment());
        // The child fragment manager keeps the pages nested under this fragment.
        pagerAdapter = new VehicleFragmentPagerAdapter(getChildFragmentManager(), getActivity(), list);
        viewPager.setAdapter(pagerAdapter);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing extra gives page 0; for example, "index" 1 opens the publish page.
            viewPager.setCurrentItem(intent.getIntExtra("index", 0));
        } else {
            viewPager.setCurrentItem(0);
        }
        // Every callback is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Replaces each tab's default view with the one the adapter builds for that position.
        for (int i = 0, count = tabLayout.getTabCount(); i < count; i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

    }
}
