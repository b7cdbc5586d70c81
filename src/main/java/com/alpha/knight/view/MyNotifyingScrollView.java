package com.alpha.knight.view;

import android.content.Context;
import android.util.AttributeSet;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;

/**
 * The quick-return library's NotifyingScrollView: it passes scroll changes to a
 * QuickReturnScrollViewOnScrollChangedListener (setOnScrollChangedListener) and can switch
 * over-scrolling off (setOverScrollEnabled).
 */
public class MyNotifyingScrollView extends NotifyingScrollView {

    public MyNotifyingScrollView(Context context) {
        super(context);
    }

    public MyNotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNotifyingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
