package com.alpha.knight.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * FragmentTabHost that can hand out a tab's fragment by its tab tag (null until the tab has
 * been shown once).
 */
public class MyTabHost extends FragmentTabHost {

    private FragmentManager mManager;

    public MyTabHost(Context context) {
        super(context);
    }

    public MyTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mManager = manager;
    }

    public Fragment getFragmentByTag(String tag) {
        return mManager == null ? null : mManager.findFragmentByTag(tag);
    }
}
