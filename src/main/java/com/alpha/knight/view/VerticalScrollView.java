package com.alpha.knight.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alpha.knight.listener.OnScrollToBottomListener;
import com.melnykov.fab.ObservableScrollView;

/**
 * ScrollView that reports reaching the bottom of its content while scrolling down. It is an
 * ObservableScrollView, so a FloatingActionButton can attach to it as well.
 */
public class VerticalScrollView extends ObservableScrollView {

    private OnScrollToBottomListener mBottomListener;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollToBottomListener listener) {
        mBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mBottomListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mBottomListener.onBottom();
        }
    }
}
