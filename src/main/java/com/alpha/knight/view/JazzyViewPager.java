package com.alpha.knight.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager with page transition effects. Pages are registered with setObjectForPosition so the
 * pager can find the two pages of a swipe; with fading on, the leaving page fades out while the
 * coming one fades in.
 */
public class JazzyViewPager extends ViewPager {

    /** Standard: pages slide side by side with no extra transform. */
    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;
    private boolean mFadeEnabled;
    private final Map<Integer, Object> mObjs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    private View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        return o instanceof View ? (View) o : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mFadeEnabled) {
            View left = findViewFromObject(position);
            View right = findViewFromObject(position + 1);
            if (left != null) {
                left.setAlpha(1 - offset);
            }
            if (right != null) {
                right.setAlpha(offset);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
