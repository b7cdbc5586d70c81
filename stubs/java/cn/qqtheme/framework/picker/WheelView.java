/** Stand-in for AndroidPicker (cn.qqtheme.framework): one scrolling wheel of text items; the item in the middle is the picked one. */
package cn.qqtheme.framework.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private List<String> items;
    private String label;
    private boolean cycle = true;
    private int selectedColor = 0xFF000000;
    private int normalColor = 0xFF999999;
    private boolean dividerVisible = true;
    private int dividerColor = 0xFFDDDDDD;
    private float textSize;
    /** Scroll position in pixels; item i is centred at i * itemHeight. */
    private float offset;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setItems(List<String> items, int selectedIndex) {
        this.items = items;
        offset = Math.max(0, Math.min(selectedIndex, items.size() - 1)) * getItemHeight();
        invalidate();
    }

    void setLabel(String label) {
        this.label = label;
    }

    void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    void setTextColor(int selected, int normal) {
        selectedColor = selected;
        normalColor = normal;
    }

    void setDivider(boolean visible, int color) {
        dividerVisible = visible;
        dividerColor = color;
    }

    /** In sp. */
    void setTextSize(int size) {
        int index = getSelectedIndex();
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        offset = index * getItemHeight();
        requestLayout();
    }

    int getSelectedIndex() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int n = items.size();
        int index = Math.round(offset / getItemHeight());
        return cycle ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private float getItemHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int centre = Math.round(offset / itemHeight);
        int n = items.size();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int k = centre - VISIBLE_ITEMS / 2 - 1; k <= centre + VISIBLE_ITEMS / 2 + 1; k++) {
            if (!cycle && (k < 0 || k >= n)) {
                continue;
            }
            String text = items.get(((k % n) + n) % n);
            float y = centerY + k * itemHeight - offset;
            paint.setColor(k == centre ? selectedColor : normalColor);
            canvas.drawText(text, centerX, y + baseline, paint);
            if (k == centre && label != null) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + paint.measureText(text) / 2f + textSize / 4f, y + baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
        if (dividerVisible) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float itemHeight = getItemHeight();
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    // A tap moves the tapped item to the middle.
                    float steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollTo(clamp(Math.round(offset / itemHeight) * itemHeight + steps * itemHeight));
                } else if (Math.abs(velocity) > 300) {
                    int min = cycle ? Integer.MIN_VALUE / 2 : 0;
                    int max = cycle ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight);
                    scroller.fling(0, (int) offset, 0, -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    scrollTo(Math.round(offset / itemHeight) * itemHeight);
                }
                break;
        }
        return true;
    }

    private float clamp(float value) {
        return cycle ? value : Math.max(0, Math.min((items.size() - 1) * getItemHeight(), value));
    }

    private void scrollTo(float target) {
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                // A fling ends anywhere: settle on the nearest item.
                float target = Math.round(offset / getItemHeight()) * getItemHeight();
                if (Math.abs(target - offset) >= 1) {
                    scrollTo(target);
                    return;
                }
                offset = target;
            }
            invalidate();
        }
    }
}
