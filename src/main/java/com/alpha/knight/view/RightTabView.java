package com.alpha.knight.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alpha.knight.R;

/**
 * Sort tab for a TabLayout: a text with a sort arrow on its right. The text takes the highlight
 * colour while the tab is selected; the arrow points up while the view is activated (the callers
 * keep the sort order in the activated state) and down otherwise.
 */
public class RightTabView extends LinearLayout {

    private final TextView mText;
    private final ImageView mArrow;

    public RightTabView(Context context) {
        this(context, null);
    }

    public RightTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.blue_index), ContextCompat.getColor(context, R.color.gray)}));
        mArrow = new ImageView(context);
        mArrow.setImageResource(R.drawable.arrow_down2);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mArrow.setPadding(pad, 0, 0, 0);
        addView(mText);
        addView(mArrow);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        mArrow.setRotation(activated ? 180 : 0);
    }
}
