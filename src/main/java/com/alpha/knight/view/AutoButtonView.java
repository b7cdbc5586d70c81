/*
 * Removes the minimum height on creation so the button's height follows its content and padding,
 * and wraps every background it receives in AutoBgButtonBackgroundDrawable on API level 14 and
 * above, passing it through unchanged on older versions.
 */
package com.alpha.knight.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 背景由 AutoBgButtonBackgroundDrawable 包装的Button
 */
public class AutoButtonView extends AppCompatButton {

	public AutoButtonView(Context context) {
		super(context);
		setMinHeight(0);
	}

	public AutoButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinHeight(0);
	}

	public AutoButtonView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setMinHeight(0);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Overriding this method also covers backgrounds given through setBackground, which the
		// framework routes here.
		if (Build.VERSION.SDK_INT >= 14) {		// ICE_CREAM_SANDWICH
			super.setBackgroundDrawable(new AutoBgButtonBackgroundDrawable(
					background));
		} else {
			super.setBackgroundDrawable(background);
		}
	}

}
