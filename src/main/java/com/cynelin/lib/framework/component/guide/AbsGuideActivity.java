/*
 * Builds a paged guide screen at runtime inside a container supplied by the subclass. initView
 * asks the subclass for its pages, dot bitmaps, container id and skip choice, then adds a pager, a
 * row of dots and an optional skip button to that container. The pager's page-change listener and
 * initData both go through selectDot, which repaints every dot from the shared dots list. initData
 * reads viewPager, so it needs initView to have run first.
 */
package com.cynelin.lib.framework.component.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.R;
import com.cynelin.lib.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide screen: the pages' fragments in a pager inside the container, a dot per page (the
 * selected one drawn with the selected bitmap), and a skip control to the last page when asked for.
 */
public abstract class AbsGuideActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected List<GuidePage> pages;
    private final List<ImageView> dots = new ArrayList<>();
    private Bitmap dotNormal;
    private Bitmap dotSelected;

    public abstract List<GuidePage> createPages();

    public abstract boolean showSkipButton();

    public abstract Bitmap getDotNormal();

    public abstract Bitmap getDotSelected();

    public abstract int getGuideContainerId();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        attachLayout(R.layout.fw_guide, this);
        // Pages are read once here; the adapter and the dot loop both index this same list, so it
        // must not change size later.
        pages = createPages();
        ViewGroup container = findViewById(getGuideContainerId());

        viewPager = new ViewPager(this);
        // A generated id gives the pager an id, which FragmentPagerAdapter needs to tag the
        // fragments it adds.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the page's own fragment instance; the adapter only asks for it when no
                // fragment for that position is attached yet.
                return pages.get(position).fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        container.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout dotBar = new LinearLayout(this);
        dotBar.setOrientation(LinearLayout.HORIZONTAL);
        int gap = DensityUtils.dp2px(6);
        dotNormal = getDotNormal();
        dotSelected = getDotSelected();
        // One dot per page, all drawn unselected until selectDot runs.
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageBitmap(dotNormal);
            dot.setPadding(gap, 0, gap, 0);
            dots.add(dot);
            dotBar.addView(dot);
        }
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Dots sit five gaps above the container's bottom edge, e.g. 30 dp when dp2px converts 6
        // dp.
        dotParams.bottomMargin = gap * 5;
        container.addView(dotBar, dotParams);

        if (showSkipButton()) {
            Button skip = new Button(this);
            skip.setText(R.string.guide_skip);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the last page rather than closing the screen.
                    viewPager.setCurrentItem(pages.size() - 1);
                }
            });
            FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            skipParams.topMargin = gap * 4;
            skipParams.rightMargin = gap * 2;
            container.addView(skip, skipParams);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Marks the dot of the starting page, since onPageSelected does not fire for the page
        // shown first.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageBitmap(i == position ? dotSelected : dotNormal);
        }
    }
}
