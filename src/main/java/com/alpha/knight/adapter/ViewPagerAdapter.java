/*
 * Supplies fragments and titles to a ViewPager from two parallel lists that the add and remove
 * methods keep in step. instantiateItem records each position's fragment tag, and
 * onSaveInstanceState writes those tags into a Bundle. After onRestoreInstanceState hands that
 * Bundle back, getItem returns the FragmentManager's existing fragment for a saved tag instead of
 * the listed one.
 */
package com.alpha.knight.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * fragment列表
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Maps each position to its fragment tag; filled in instantiateItem.
     */
    private Map<Integer, String> mTags = new HashMap<Integer, String>();

    /**
     * 每个Fragment的标题
     */
    private List<CharSequence> mTitles = new ArrayList<CharSequence>();
    /**
     * Tags saved earlier, keyed by makeTagName. The Bundle is empty until onRestoreInstanceState
     * supplies one.
     */
    private Bundle mSavedInstanceState = new Bundle();
    private FragmentManager mFragmentManager;

    public void clear() {
        mFragments.clear();
        mTags.clear();
        mTitles.clear();
        notifyDataSetChanged();
    }

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);

        mFragmentManager = fm;
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        mFragmentManager = fm;
        // Keeps the caller's list itself, so later changes made by either side are seen by the
        // other.
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A saved tag is used only if it names a fragment still held by the manager; otherwise the
        // listed fragment is returned.
        String tag = mSavedInstanceState.getString(makeTagName(position));
        if (!TextUtils.isEmpty(tag)) {
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            return fragment == null ? mFragments.get(position) : fragment;
        } else {
            return mFragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged rebuilds all visible pages.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the base class saves no fragment states; the tags travel through
        // onSaveInstanceState instead.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mTags.put(position, ((Fragment) fragment).getTag());
        return fragment;
    }

    private static String makeTagName(int position) {
        // For position 3 this gives the full class name followed by ':3'.
        return ViewPagerAdapter.class.getName() + ":" + position;
    }

    /**
     * 增加一个Fragment
     *
     * @param title    Fragment的标题
     * @param fragment 要增加的Fragment
     */
    public void addFragment(CharSequence title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    public void addFragment(int i, CharSequence title, Fragment fragment) {
        mTitles.add(i, title);
        mFragments.add(i, fragment);
    }

    /**
     * Unlike clear, this does not notify, and neither do the addFragment methods. The pager sees
     * the change only after notifyDataSetChanged.
     */
    public void remove(int position) {
        mTitles.remove(position);
        mTags.remove(position);
        mFragments.remove(position);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState == null ? new Bundle() : savedInstanceState;
    }

    public void onSaveInstanceState(Bundle outState) {
        final Iterator<Map.Entry<Integer, String>> iterator = mTags.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = iterator.next();
            String name = makeTagName(next.getKey());
            String tag = next.getValue();
            outState.putString(name, tag);
        }
    }
}
