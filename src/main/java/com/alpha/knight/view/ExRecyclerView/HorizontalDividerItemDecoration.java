package com.alpha.knight.view.ExRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line of the builder's colour and height below every item of a vertical
 * list; below the last item only with showLastDivider().
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final boolean mShowLast;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mSize = builder.size;
        mShowLast = builder.showLast;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && (mShowLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = (int) (child.getLeft() - lp.leftMargin + child.getTranslationX());
            int right = (int) (child.getRight() + lp.rightMargin + child.getTranslationX());
            int top = (int) (child.getBottom() + lp.bottomMargin + child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int color = Color.LTGRAY;
        private int size = 1;
        private boolean showLast;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Line height in pixels. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder showLastDivider() {
            showLast = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
