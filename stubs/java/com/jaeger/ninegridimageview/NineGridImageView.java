/** Stand-in for NineGridImageView (com.jaeger.ninegridimageview): lays out up to nine pictures in a grid and fills them through its adapter. */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> data;
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the first nine items; a null or empty list shows nothing. */
    public void setImagesData(List<T> list) {
        data = list;
        int count = list == null ? 0 : Math.min(list.size(), MAX_COUNT);
        // Four pictures read better as two rows of two.
        columns = count == 4 ? 2 : 3;
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        for (int i = getChildCount(); i < count; i++) {
            addView(createCell(i));
        }
        for (int i = 0; i < count; i++) {
            adapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), list.get(i));
        }
        requestLayout();
    }

    private ImageView createCell(final int index) {
        ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), index, data);
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            cellSize = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
            int rows = (count + columns - 1) / columns;
            height = rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
