package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's Toolbar: the title is centred (setTitle and setTitleTextColor go to the centred text),
 * views can be added at the right end, and a custom view can take the middle in place of the
 * title.
 */
public class MToolbar extends Toolbar {

    // no initialiser: Toolbar's constructor may already call setTitle
    private TextView mTitleView;

    public MToolbar(Context context) {
        super(context);
    }

    public MToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView getTitleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTitleView.setSingleLine();
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return mTitleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        getTitleView().setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return mTitleView == null ? null : mTitleView.getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        getTitleView().setTextColor(color);
    }

    /** Adds the view at the right end; views added later sit left of earlier ones. */
    public View addRightView(View view) {
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return view;
    }

    /** Adds an icon button at the right end. */
    public ImageView addRightView(int drawableRes) {
        ImageView imageView = new ImageView(getContext());
        int pad = dp(10);
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setImageResource(drawableRes);
        addRightView(imageView);
        return imageView;
    }

    /** Adds a text button with the given background at the right end. */
    public TextView addRightView(int backgroundRes, int textRes) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(backgroundRes);
        textView.setText(textRes);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(10), dp(4), dp(10), dp(4));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        lp.rightMargin = dp(10);
        addView(textView, lp);
        return textView;
    }

    /** Puts the view in the centre in place of the title. */
    public View addMiddleCustomView(View view) {
        getTitleView().setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Puts the view in place of the title, stretched over the free width between the ends. */
    public void addMiddleCustomView2(View view) {
        getTitleView().setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
