/** Stand-in for AnimCheckBox (com.github.lguipeng.library.animcheckbox): a round check box whose tick is drawn in with an animation; taps toggle it. */
package com.github.lguipeng.library.animcheckbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class AnimCheckBox extends View {

    private static final int CHECKED_COLOR = 0xFF2196F3;
    private static final int UNCHECKED_COLOR = 0xFFBDBDBD;

    public interface OnCheckedChangeListener {
        void onChange(boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    private boolean checked;
    /** How much of the tick is drawn, 0..1. */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public AnimCheckBox(Context context) {
        this(context, null);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        boolean changed = this.checked != checked;
        this.checked = checked;
        float target = checked ? 1f : 0f;
        if (animate && changed) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        if (changed && listener != null) {
            listener.onChange(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = Math.max(2f, size / 12f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        paint.setColor(checked || progress > 0 ? CHECKED_COLOR : UNCHECKED_COLOR);
        paint.setStyle(checked || progress > 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0) {
            tick.reset();
            tick.moveTo(cx - radius * 0.5f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            PathMeasure measure = new PathMeasure(tick, false);
            drawn.reset();
            measure.getSegment(0, measure.getLength() * progress, drawn, true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(drawn, paint);
        }
    }
}
