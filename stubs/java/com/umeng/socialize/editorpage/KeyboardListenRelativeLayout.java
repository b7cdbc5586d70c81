package com.umeng.socialize.editorpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for Umeng's keyboard-aware layout: reports the soft keyboard as shown (-3) when the
 * layout loses more than a quarter of its full height, and as hidden (-2) when it grows back.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_SHOW = -3;

    private IOnKeyboardStateChangedListener listener;
    private int fullHeight;
    private boolean keyboardShown;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width (first layout, rotation) starts a new full height.
        if (w != oldw || h > fullHeight) {
            fullHeight = h;
        }
        boolean shown = h < fullHeight * 3 / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardStateChanged(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}
