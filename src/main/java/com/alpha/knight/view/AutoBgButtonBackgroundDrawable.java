package com.alpha.knight.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Button background that gives any drawable press and disabled looks: pressed darkens it,
 * disabled fades it.
 */
public class AutoBgButtonBackgroundDrawable extends LayerDrawable {

    private static final PorterDuffColorFilter PRESSED_FILTER = new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
    private static final int DISABLED_ALPHA = 100;

    public AutoBgButtonBackgroundDrawable(Drawable background) {
        super(new Drawable[]{background != null ? background : new ColorDrawable(Color.TRANSPARENT)});
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean enabled = false;
        boolean pressed = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        super.onStateChange(states);
        setColorFilter(enabled && pressed ? PRESSED_FILTER : null);
        setAlpha(enabled ? 255 : DISABLED_ALPHA);
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
