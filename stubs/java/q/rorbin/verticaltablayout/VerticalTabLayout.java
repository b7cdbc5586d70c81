/** Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a scrollable column of tabs with a bar beside the selected one. */
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    private static final int INDICATOR_COLOR = 0xFF2196F3;
    private static final int SELECTED_BACKGROUND = 0xFFFFFFFF;
    private static final int NORMAL_BACKGROUND = 0xFFF2F2F2;

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int tabHeight;
    private final int indicatorWidth;
    private TabAdapter adapter;
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tabHeight = (int) (50 * density);
        indicatorWidth = (int) (3 * density);
        indicatorPaint.setColor(INDICATOR_COLOR);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (selected >= 0 && selected < getChildCount()) {
                    View tab = getChildAt(selected);
                    canvas.drawRect(0, tab.getTop(), indicatorWidth, tab.getBottom(), indicatorPaint);
                }
            }
        };
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(NORMAL_BACKGROUND);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per adapter item and selects the first. */
    public void setTabAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            select(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects the tab, scrolls it into view and tells the listeners. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        TabView tab = (TabView) container.getChildAt(position);
        boolean reselected = position == selected;
        select(position);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            TabView tab = (TabView) container.getChildAt(i);
            tab.setChecked(i == position);
            int background = adapter.getBackground(i);
            if (background != 0) {
                tab.setBackgroundResource(background);
            } else {
                tab.setBackgroundColor(i == position ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
            }
        }
        final View tab = container.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                int y = tab.getTop() - (getHeight() - tab.getHeight()) / 2;
                smoothScrollTo(0, Math.max(0, y));
            }
        });
        container.invalidate();
    }
}
