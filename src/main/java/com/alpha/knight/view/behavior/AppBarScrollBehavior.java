package com.alpha.knight.view.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * AppBarLayout behaviour that lets the bar be dragged only while it has something to scroll
 * away (a scroll range above 0).
 */
public class AppBarScrollBehavior extends AppBarLayout.Behavior {

    public AppBarScrollBehavior() {
        init();
    }

    public AppBarScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return appBarLayout.getTotalScrollRange() > 0;
            }
        });
    }
}
