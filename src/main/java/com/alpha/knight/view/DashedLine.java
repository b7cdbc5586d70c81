/*
 * Draws a 2 px dashed line through the middle of the text view, on top of whatever the text view
 * draws itself. The line is horizontal when type is 1, the default, and vertical for any other
 * value. It takes the text's default color, so the line is styled with textColor.
 */
package com.alpha.knight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alpha.knight.R;

/**
 * Only the attribute constructor exists, so the view can be created from a layout but not from
 * code with a bare Context.
 */
public class DashedLine extends AppCompatTextView {
	
	private int type = 1; // 1:横线  其他:竖线

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray taTypedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.dashedline, 0, 0);
        // Index 0 of the dashedline styleable. A missing attribute keeps the horizontal default 1.
        type = taTypedArray.getInteger(0,1);
        taTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 创建画笔
        Paint paint = new Paint();
        // STROKE is needed for a path to render as a line rather than a filled area.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2); // 设置空心边框宽度
        // getDefaultColor ignores pressed, disabled and other state colors.
        paint.setColor(this.getTextColors().getDefaultColor());    // 设置默认的分割线颜色
        Path path = new Path();
        if(type == 1){
            // Integer division puts the line on the pixel row height / 2, for example 5 for a
            // height of 11.
            path.moveTo(0, this.getHeight()/2); // 此点为路径的起点
            path.lineTo(this.getWidth(), this.getHeight()/2);
        }else {
            path.moveTo(this.getWidth()/2, 0); // 此点为路径的起点
            path.lineTo(this.getWidth()/2, this.getHeight());
        }
        // float第一个值，为虚线的长度
        // float第二个值，为虚线间距
        // float第三个值，为第二段虚线的长度
        // float第四个值，为第二个虚线间距
        paint.setPathEffect(new DashPathEffect(new float[] { 6, 3, 6, 3 }, 1));
        canvas.drawPath(path, paint);
    }

}
