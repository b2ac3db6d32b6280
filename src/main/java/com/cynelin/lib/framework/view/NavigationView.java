/*
 * Builds a bottom tab bar over a content area, in code only. setFragments or
 * setFragmentsWithManager must run first: it adds the content container and fixes tabHeight, which
 * buildTabs later uses for the strip behind the tabs. With a FragmentManager the content is a
 * pager, whose pages setCurrentPage attaches and which keeps the tabs in step through
 * onPageSelected. Without one, tab clicks go to the caller's TabClickListener, and the caller can
 * swap fragments into the container with replaceFragment. The badge, banner and text-size calls
 * need buildTabs to have created their views.
 */
package com.cynelin.lib.framework.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.R;
import com.cynelin.lib.framework.apdater.CusFragmentPagerAdapter;
import com.cynelin.lib.framework.listener.TabClickListener;
import com.cynelin.lib.framework.utils.ShareParamUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout implements ViewPager.OnPageChangeListener{

	public Fragment[] fragments;
	private CusViewPager viewPager;

	private List<ImageView> tabIcons;
	/**
	 * Id of the content container, whichever kind setFragmentsWithManager creates; replaceFragment
	 * places fragments into it.
	 */
	public static final int CONTENT_ID = 0x12345678;
	private List<FrameLayout> tabLayouts;
	private FragmentManager fragmentManager;
	private TabClickListener tabClickListener;
	private int[] selectedIcons;
	private int[] normalIcons;
	/**
	 * Index of the tab last tapped in pager mode. It starts at 0 and only the tab click handler
	 * updates it, so reselection is detected against that value.
	 */
	private int currentIndex;
	private LinearLayout tabContainer;
	private List<TextView> tabTexts;
	private View divider;
	private int tabHeight;
	private int normalTextColor;
	private int selectedTextColor;
	private ImageView bannerImage;
	private List<TextView> tabBadges;

	public NavigationView(Context context) {
		super(context);
	}

	public NavigationView setFragments(Fragment... fragments) {
		return setFragmentsWithManager(null, fragments);
	}

	public NavigationView setFragmentsWithManager(FragmentManager fm, Fragment... fragments) {
		this.fragmentManager = fm;
		this.fragments = fragments;
		tabHeight = (int) resolveDimen(R.dimen.navigation_height);
		// A FragmentManager selects a pager; otherwise a plain frame is used for replaceFragment.
		// Either way, a bottom padding of tabHeight keeps content out from under the tab strip
		// that buildTabs lays over this view's bottom.
		if (fm != null) {
			viewPager = new CusViewPager(getContext());
			viewPager.setPadding(0, 0, 0, tabHeight);
			viewPager.setId(CONTENT_ID);
			addView(viewPager, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			FrameLayout contentLayout = new FrameLayout(getContext());
			contentLayout.setPadding(0, 0, 0, tabHeight);
			contentLayout.setId(CONTENT_ID);
			addView(contentLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		return this;
	}

	/**
	 * The adapter and page listener are attached only here, so the pager shows nothing until this
	 * runs, and each call sets a new adapter. Without a FragmentManager it does nothing.
	 */
	public void setCurrentPage(int curPage) {
		if (viewPager != null && fragmentManager != null) {
			viewPager.setAdapter(new CusFragmentPagerAdapter(fragmentManager,
					fragments));
			viewPager.addOnPageChangeListener(this);
			viewPager.setCurrentItem(curPage);
		}
	}

	public NavigationView setTabs(int[] normalRes, int[] selectedRes,
			String[] tabTxts, int normalCor, int selectCor) {
		// Builds the tabs with the first one selected and no listener, so in non-pager mode taps
		// do nothing beyond the pulse animation.
		return buildTabs(0, normalRes, selectedRes, tabTxts, normalCor, selectCor, null);
	}

	/**
	 * 缩放动画  点击缩小 然后弹性进去
	 */
	private void pulseView(View view) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				view,
				PropertyValuesHolder.ofFloat("scaleX", 1, 0.8f, 1),
				PropertyValuesHolder.ofFloat("scaleY", 1, 0.8f, 1)
		);
		animator.setInterpolator(new OvershootInterpolator());
		animator.setDuration(500).start();
	}

	/**
	 * The loop length comes from normalRes, so selectedRes and tabTxts need at least as many
	 * entries. normalCor and selectCor are colour resource ids, resolved through ContextCompat,
	 * and the two colours are kept for later updateTabs calls.
	 */
	public NavigationView buildTabs(int selectIndex, int[] normalRes, int[] selectedRes,
			String[] tabTxts, int normalCor, int selectCor, TabClickListener listener) {
		this.normalIcons = normalRes;
		this.selectedIcons = selectedRes;
		this.normalTextColor = normalCor;
		this.selectedTextColor = selectCor;
		this.tabClickListener = listener;

		tabLayouts = new ArrayList<>();
		tabIcons = new ArrayList<>();
		tabTexts = new ArrayList<>();
		tabBadges = new ArrayList<>();

		tabContainer = new LinearLayout(getContext());
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setPadding(0, 5, 0, 5);

		for (int i = 0; i < normalRes.length; i++) {
			// 实例化按钮
			final FrameLayout tabLayout = new FrameLayout(getContext());
			final LinearLayout tabImgTxt = new LinearLayout(getContext());
			tabImgTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) resolveDimen(R.dimen.navigation_height)));
			tabImgTxt.setPadding(0, 13, 0, 0);

			// The id equals the tab index, so v.getId() in the click handler is the page to show;
			// for example, the third tab has id 2.
			tabLayout.setId(i);
			tabImgTxt.setOrientation(LinearLayout.VERTICAL);
			tabImgTxt.setGravity(Gravity.CENTER);
			// 第一步加入ImageView
			final ImageView tabImg = new ImageView(getContext());
			if (i == selectIndex) {
				tabImg.setImageResource(selectedRes[i]);
			} else {
				tabImg.setImageResource(normalRes[i]);
			}

			// A tab without text gets the navigation_icon_height_2 icon size, and its text view is
			// hidden further down.
			if(TextUtils.isEmpty(tabTxts[i])){
				tabImg.setLayoutParams(new LinearLayout.LayoutParams(
					(int) resolveDimen(R.dimen.navigation_icon_height_2), (int) resolveDimen(R.dimen.navigation_icon_height_2)));
			}else{
				tabImg.setLayoutParams(new LinearLayout.LayoutParams(
						(int) resolveDimen(R.dimen.navigation_icon_height), (int) resolveDimen(R.dimen.navigation_icon_height)));
			}

			tabIcons.add(tabImg);
			tabImgTxt.addView(tabImg);
			// 加入TextView
			final TextView tabTxt = new TextView(getContext());
			tabTxt.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tabTxt.setGravity(Gravity.CENTER);
			tabTxt.setTextSize(resolveDimen(R.dimen.navigation_txt_size));
			tabTxt.setTop(10);
			if (i == selectIndex) {
				tabTxt.setTextColor(resolveColor(selectCor));
			} else {
				tabTxt.setTextColor(resolveColor(normalCor));
			}
			tabTxt.setText(tabTxts[i]);

			if(TextUtils.isEmpty(tabTxts[i])){
				tabTxt.setVisibility(GONE);
			}
			tabTexts.add(tabTxt);
			tabImgTxt.addView(tabTxt);

			// 加入提示点
			final TextView tabBadge = new TextView(getContext());
			// Each tab gets a hidden badge at its top centre, shifted right by navigation_port;
			// setBadgeCount shows it and fills in its text.
			tabBadge.setBackgroundResource(R.drawable.green_dot);
			tabBadge.setTextColor(resolveColor(R.color.green));
			tabBadge.setTextSize(resolveDimen(R.dimen.navigation_port_no_size));
			tabBadge.setTextColor(resolveColor(R.color.white));
			tabBadge.setVisibility(GONE);
			tabBadges.add(tabBadge);

			tabLayout.addView(tabImgTxt);
			tabLayout.addView(tabBadge, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			// Both callbacks route by mode: with a FragmentManager they move the pager and
			// recolour the tabs, and otherwise they hand the view to the caller's listener. A tap
			// calls onClick; onTabClick here does the same without the pulse and reselection
			// steps.
			tabLayout.setOnClickListener(new TabClickListener() {
				@Override
				public void onTabClick(View v, Bundle args) {
					if (fragmentManager != null) {
						int index = v.getId();
						viewPager.setCurrentItem(index);
						updateTabs(index);
					} else if (tabClickListener != null) {
						tabClickListener.onTabClick(v, args);
					}
				}

				@Override
				public void onClick(View v) {
					pulseView(v);
					if (fragmentManager != null) {
						// Tapping the tab that is already current calls onTabReselected, so the
						// fragments must be BaseFragment.
						if (currentIndex == v.getId()) {
							((BaseFragment) fragments[currentIndex]).onTabReselected();
						}
						// When the page changes and setCurrentPage has added the listener,
						// onPageSelected recolours the tabs as well. currentIndex is stored last
						// so that the next tap is compared against this one.
						int index = v.getId();
						viewPager.setCurrentItem(index);
						updateTabs(index);
						currentIndex = index;
					} else if (tabClickListener != null) {
						tabClickListener.onClick(v);
					}
				}
			});

			tabLayouts.add(tabLayout);
			// Zero width with weight 1 splits the bar's width equally among the tabs.
			tabContainer.addView(tabLayout, new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f));
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.setMargins((int)resolveDimen(R.dimen.navigation_port), 0 , 0, 0);
			tabBadge.setLayoutParams(lp);
		}
		// The divider is added before the tabs, so it draws beneath them, and its bottom-aligned
		// params of tabHeight height make it a backdrop spanning the tab strip.
		divider = new View(getContext());
		divider.setBackgroundResource(R.drawable.bg_stroke_grey);
		addView(divider);
		tabContainer.setGravity(Gravity.BOTTOM); // 底部
		// Added without params, the container fills this view; its BOTTOM gravity is what pins the
		// tabs to the bottom edge.
		addView(tabContainer);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tabHeight);
		lp.gravity = Gravity.BOTTOM;

		divider.setLayoutParams(lp);

		// The banner starts empty at 160 by 160 in the top left; setBannerSize and
		// setBannerResource move it to the right edge, vertically centred.
		this.bannerImage = new ImageView(getContext());
		bannerImage.setScaleType(ImageView.ScaleType.MATRIX);
		NavigationView.this.addView(bannerImage, new LayoutParams(160, 160));

		invalidate(); // 重绘
		return this;
	}

	/**
	 * Before buildTabs this only logs. Afterwards it loads the URL with Glide and saves it under
	 * the key url, so that showBanner(false) can reload it.
	 */
	public ImageView loadBannerImage(String url){
		LogUtils.error("url:",url);
		if(bannerImage != null) {
			bannerImage.setVisibility(VISIBLE);
			Glide.with(getContext()).load(url).into(bannerImage);
			ShareParamUtils.INSTANCE.putString("url",url);
		}
		return bannerImage;
	}

	/**
	 * Requires buildTabs first, unlike loadBannerImage, because bannerImage is used here without a
	 * null check.
	 */
	public ImageView setBannerSize(int width, int height){
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		bannerImage.setLayoutParams(lp);
		return bannerImage;
	}

	/**
	 * Passing true only hides the banner; passing false reloads the URL saved by loadBannerImage
	 * and shows it.
	 */
	public NavigationView showBanner(boolean isGone){
		if(bannerImage != null) {
			if(isGone) {
				bannerImage.setVisibility(GONE);
			}else{
				String url = ShareParamUtils.getString("url");
				LogUtils.error("url1:",url);
				loadBannerImage(url);
				bannerImage.setVisibility(VISIBLE);
			}
		}
		return this;
	}

	public NavigationView setBannerResource(int resource){
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		bannerImage.setLayoutParams(lp);
		bannerImage.setImageResource(resource);
		return this;
	}

	public NavigationView setDividerColor(int color) {
		divider.setBackgroundColor(color);
		return this;
	}

	public NavigationView setTabBackground(int resId) {
		tabContainer.setBackgroundResource(resId);
		return this;
	}

	public NavigationView setViewBackground(int color) {
		setBackgroundColor(color);
		return this;
	}

	/**
	 * Requires buildTabs first because tabTexts is null before that; setTabTextSize instead
	 * ignores a missing list or an index out of range.
	 */
	public NavigationView setAllTabTextSize(int textSize){
		for(TextView textView : tabTexts){
			textView.setTextSize(textSize);
		}
		return this;
	}

	public NavigationView setTabTextSize(int textSize, int tab){
		if(tabTexts != null && tab >= 0 && tabTexts.size() > tab){
			TextView textView = tabTexts.get(tab);
			textView.setTextSize(textSize);
		}
		return this;
	}

	/**
	 * Whatever the index, every tab's text is reset to navigation_txt_size, which undoes earlier
	 * size changes; colours and icons are left to updateTabs.
	 */
	public NavigationView setSelectedTab(int index) {
		for (int i = 0; i < tabTexts.size(); i++) {
			if (index == i) {
				// The selected tab keeps the size buildTabs gives every tab.
				tabTexts.get(i).setTextSize(resolveDimen(R.dimen.navigation_txt_size));
			} else {
				tabTexts.get(i).setTextSize(resolveDimen(R.dimen.navigation_txt_size));
			}
		}
		invalidate();
		return this;
	}

	public NavigationView setBadgeVisible(int tab, boolean visible) {
		return setBadgeCount(tab, 0, visible);
	}

	/**
	 * Padding grows with the count and the text caps at 99+. A count of 5 gives padding 15,5 and
	 * text 5; a count of 150 gives 15,10 and 99+; zero or less gives 15,0 and no text, a plain dot
	 * as setBadgeVisible uses. tab must be a built tab index, or List.get throws.
	 */
	public NavigationView setBadgeCount(int tab, int count, boolean visible) {
		if(count >= 10){
			tabBadges.get(tab).setPadding(15,10,15,10);
		}else if(count > 0 && count < 10){
			tabBadges.get(tab).setPadding(15,5,15,5);
		}else{
			tabBadges.get(tab).setPadding(15,0,15,0);
		}
		tabBadges.get(tab).setVisibility(visible ? VISIBLE : GONE);

		tabBadges.get(tab).setText((count > 99 ? "99+" : count > 0 ? count + "" : ""));

		return this;
	}

	/**
	 * Takes a colour resource id, not an ARGB value.
	 */
	private int resolveColor(int color) {
		return ContextCompat.getColor(getContext(), color);
	}

	/**
	 * Returns pixels for the current display density.
	 */
	private float resolveDimen(int dimen) {
		return getResources().getDimension(dimen);
	}

	// 切换Fragment
	public void replaceFragment(FragmentManager fm, Fragment fragment, Bundle bundle) {
		// A null manager is ignored. Otherwise the fragment replaces whatever sits in the
		// CONTENT_ID container; without a bundle it keeps its own arguments.
		if(fm == null){
			return ;
		}
		if (bundle != null) fragment.setArguments(bundle);
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(CONTENT_ID, fragment);
		ft.commit();
	}

	/**
	 * Programmatically clicks one tab through the {@link TabClickListener};
	 * does nothing when a FragmentManager is set.
	 *
	 * @param index index.
	 * @return self.
	 */
	public NavigationView selectTab(int index) {
		return performTabClick(index, null);
	}

	/**
	 * Same as {@link #selectTab(int)}, but when args is not null the click is
	 * delivered to {@link TabClickListener#onTabClick(View, Bundle)} with them.
	 *
	 * @param index index.
	 * @param args  arguments
	 * @return self
	 */
	public NavigationView performTabClick(int index, Bundle args) {
		// Only non-pager mode with a listener and built tabs reacts, and index must be in range.
		// Null args calls onClick with the tab view, otherwise onTabClick; both bypass the tab's
		// own pulse and handler.
		if (args == null) {
			if (fragmentManager == null && tabClickListener != null && tabLayouts != null) {
				tabClickListener.onClick(tabLayouts.get(index));
			}
		} else {
			if (fragmentManager == null && tabClickListener != null && tabLayouts != null) {
				tabClickListener.onTabClick(tabLayouts.get(index), args);
			}
		}
		return this;
	}

	/**
	 * Switches each tab between its selected and normal icon and colour; a selectIndex outside the
	 * range leaves every tab normal.
	 */
	public void updateTabs(int selectIndex) {
		for (int i = 0; i < tabIcons.size(); i++) {
			if (i == selectIndex) {
				tabIcons.get(i).setImageResource(selectedIcons[i]);
				tabTexts.get(i).setTextColor(resolveColor(selectedTextColor));
			} else {
				tabIcons.get(i).setImageResource(normalIcons[i]);
				tabTexts.get(i).setTextColor(resolveColor(normalTextColor));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateTabs(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Forwards to the pager when one exists; in non-pager mode it does nothing.
	 */
	public void setScanScroll(boolean scanScroll) {
		if (null != viewPager) {
			viewPager.setScanScroll(scanScroll);
		}
	}
}
