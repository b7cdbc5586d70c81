/*
 * Shows two swipeable pages of ExpoTradeFragment, labelled publish and collection. onCreate binds
 * mViewPager, sets up the toolbar, then builds the pages, whose tab strip is inflated from a
 * separate layout and placed in the middle of the toolbar.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PagerSlidingAdapter;
import com.alpha.knight.fragment.ExpoTradeFragment;
import com.alpha.knight.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的交易activity
 */
public class ExpoMyTradeActivity extends BaseActivity {
    @BindView(R.id.viewPage)
    ViewPager mViewPager;
    private PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_trade);
        ButterKnife.bind(this);
        this.initToolbar();
        // Runs last because initView reads mViewPager, which bind fills, and adds a view to
        // toolbar.
        this.initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Page 0 is built with argument 2 and page 1 with argument 1; the fragment and title lists
        // must stay in the same order so each title labels its own fragment.
        ExpoTradeFragment mPublishFragment = ExpoTradeFragment.newInstance(2);
        ExpoTradeFragment mCollectionFragment = ExpoTradeFragment.newInstance(1);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mPublishFragment);
        fragments.add(mCollectionFragment);
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.expo_publish));
        titles.add(getString(R.string.expo_collection));
        PagerSlidingAdapter adapter = new PagerSlidingAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(adapter);

        // Inflated with no parent because the tab strip goes into the toolbar, not the activity
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pager,null);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setTabTextColor(getResources().getColor(R.color.gray));
        tabs.setTabSelectColor(getResources().getColor(R.color.blue_index));
        tabs.setViewPager(mViewPager);

        toolbar.addMiddleCustomView(view);
    }
}
