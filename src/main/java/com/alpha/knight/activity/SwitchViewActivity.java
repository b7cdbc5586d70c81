/*
 * Shows a full-screen intro pager with one ImageView page for each resource id in bg_res, using a
 * JazzyViewPager with the standard transition and fading. The page-change listener records the
 * selected index. A tap on a page acts only while index 2 is selected. It then stores the app
 * version code under the "first" preference, opens the main screen and finishes this activity.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.view.JazzyViewPager;
import com.alpha.knight.view.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

public class SwitchViewActivity extends BaseActivity{
	/**
	 * Drawable resource ids, one page each. The page count equals this array's length.
	 */
	private Integer[] bg_res = new Integer[]{};
	private JazzyViewPager mJazzy;
	/**
	 * Page views in order. The adapter serves and counts pages from this list.
	 */
	private List<View> mListViews = new ArrayList<>();
	private PreferenceOperateUtils preferenceUtils;
	/**
	 * Index of the selected page, written by onPageSelected and read by every page's click
	 * handler.
	 */
	private int page = 0 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switchview);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
				.FLAG_FULLSCREEN);
		preferenceUtils = new PreferenceOperateUtils(this);
		init();
	}

	private void init() {
		for (final Integer aBg_res : bg_res) {

			ImageView view = new ImageView(this);
			view.setBackgroundResource(R.color.white);
			GlideImageLoader.loadImageDefault(this, aBg_res.intValue(), view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// While any other index is selected, a tap does nothing.
					if (page == 2) {
						preferenceUtils.setInt("first", MyUtils.getVersionCode(SwitchViewActivity.this));
						Intent intent = new Intent(SwitchViewActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				}
			});
			mListViews.add(view);
		}
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		setupJazziness(JazzyViewPager.TransitionEffect.Standard);
	}

	private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
		// Looks the pager up again, so this method works even when called without init.
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		mJazzy.setFadeEnabled(true);
		mJazzy.setAdapter(new ViewPagerAdapter());
		mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPxels) {

			}

			@Override public void onPageSelected(int position) {
				page = position;
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public class ViewPagerAdapter extends PagerAdapter {
		/**
		 * The two destroyItem overloads cover the older View-based callback and the
		 * ViewGroup-based one. Both detach the page view.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

		@Override public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(mListViews.get(position));
				// Registering the view with its position lets the pager's transition effect find
				// the page it animates.
				mJazzy.setObjectForPosition(mListViews.get(position), position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed add is only printed. The same view is still returned as the page's key
			// object.
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pager may hold a page inside an OutlineContainer. In that case the match is made
			// against the container's first child, not the container.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}
	}

}
