package com.alpha.knight.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button: while it has focus and text, a clear icon shows at the right
 * end (unless the layout already put a drawable there), and a tap on it empties the field.
 */
public class SuperEditText extends AppCompatEditText {

    private Drawable mClear;
    private boolean mClearShown;

    public SuperEditText(Context context) {
        super(context);
        init();
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClear = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        if (mClear == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        if (d[2] != null && d[2] != mClear) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        if (show != mClearShown) {
            mClearShown = show;
            setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearShown && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
