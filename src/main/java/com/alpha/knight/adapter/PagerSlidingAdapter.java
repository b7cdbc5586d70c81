/*
 * Supplies a ViewPager with fragment pages and tab titles, taken from two lists that the caller
 * passes in. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager
 * drop and rebuild every page instead of reusing them.
 */
package com.alpha.knight.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment页适配器
 */
public class PagerSlidingAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragmentList = null;
    private List<String> tabTexts = null;

    public PagerSlidingAdapter(FragmentManager fm, ArrayList<Fragment> list, List<String> tabTexts) {
        super(fm);
        this.mFragmentList = list;
        this.tabTexts = tabTexts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // A position past the end of tabTexts falls back to the first title. For example,
            // three fragments with two titles shows title 0 on page 2.
            if (position < tabTexts.size()) {
                return tabTexts.get(position);
            } else {
                return tabTexts.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return tabTexts.get(0);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // As with titles, a position beyond the fragment list returns the first fragment.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }
}
