package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Paging footer for lists: Idle shows nothing (zero height), Loading a spinner with a text, Full
 * the "no more data" text. getView() is added below the list items.
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, Full
    }

    private final LinearLayout mView;
    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mView = new LinearLayout(context);
        mView.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mText.setTextColor(Color.GRAY);
        mText.setPadding(pad / 2, pad, pad / 2, pad);
        mView.addView(mProgress);
        mView.addView(mText);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mText.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
        mText.setText(state == State.Loading ? "正在加载…" : "没有更多数据了");
    }
}
