/*
 * Hosts three task fragments in a ViewPager with fixed tabs, in the order bid, handling, unbid.
 * The starting page comes from the intent's "index" extra and defaults to the first page. The tab
 * strip is then linked to the pager, and each tab gets a custom view from the pager adapter.
 */
package com.cynelin.android.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.cynelin.android.R;
import com.cynelin.android.ui.homepage.fragment.adapter.TransAllFragmentPagerAdapter;
import com.cynelin.android.ui.usercenter.fragment.BidTaskFragment;
import com.cynelin.android.ui.usercenter.fragment.HandlingTaskFragment;
import com.cynelin.android.ui.usercenter.fragment.UnBidTaskFragment;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class MytaskListActivity extends BaseActivity {
    @ViewInjector.ViewId(value = R.id.viewpager)
    ViewPager viewPager;

    @ViewInjector.ViewId(value = R.id.sliding_tabs)
    TabLayout tabLayout;

    TransAllFragmentPagerAdapter pagerAdapter;

    @Override
    protected void initView(Bundle savedInstance) {
        attachLayout(R.layout.fgt_trans_all, this,false);
    }

    @Override protected void initData(Bundle savedInstance) {

        List<BaseFragment> fgList=new ArrayList<>();


        BidTaskFragment bidTaskFragment=new BidTaskFragment();
        HandlingTaskFragment handlingTaskFragment = new HandlingTaskFragment();
        UnBidTaskFragment unBidTaskFragment = new UnBidTaskFragment();
        fgList.add(bidTaskFragment);
        fgList.add(handlingTaskFragment);
        fgList.add(unBidTaskFragment);

        FragmentManager fm = getSupportFragmentManager();

        // The order of fgList fixes both the page order and the tab order.
        pagerAdapter = new TransAllFragmentPagerAdapter(fm, this, fgList);

        viewPager.setAdapter(pagerAdapter);

        //设置我的页
        Intent intent = getIntent();
        if(intent != null) {
            //获取当前点击的第几页，默认第一页
            int position = intent.getIntExtra("index", 0);
            viewPager.setCurrentItem(position);
        }else {
            viewPager.setCurrentItem(0);
        }

        // Every method of this listener is empty, so page changes trigger nothing beyond the tab
        // sync.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the custom views are set
        // after this call; views set earlier would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode gives all three tabs equal width, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

    }

}
