/** Stand-in for BottomSheet (com.flipboard.bottomsheet): a layout that slides a sheet view up from its bottom over a dimmed content; tapping the dim closes it. */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private static final int DIM_COLOR = 0x80000000;

    private final View dim;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim = new View(context);
        dim.setBackgroundColor(DIM_COLOR);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    /** Shows the given view as the sheet, replacing any sheet already shown. */
    public void showWithSheetView(final View view) {
        if (sheetView != null) {
            removeView(sheetView);
        } else {
            addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        sheetView = view;
        if (view.getParent() == this) {
            removeView(view); // still sliding out from the last dismiss
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(view.getHeight());
                view.animate().translationY(0).setDuration(200).start();
            }
        });
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        final View view = sheetView;
        sheetView = null;
        removeView(dim);
        view.animate().translationY(view.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (view != sheetView) {
                    removeView(view);
                }
            }
        }).start();
    }
}
