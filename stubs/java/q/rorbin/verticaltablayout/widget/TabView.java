/** Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): one tab, a title whose colour follows the selection. */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {

    private final TextView titleView;
    private TabTitle title;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(TabTitle title) {
        this.title = title;
        titleView.setText(title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        applyColor();
    }

    public TabTitle getTitle() {
        return title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        applyColor();
    }

    public boolean isChecked() {
        return checked;
    }

    private void applyColor() {
        if (title != null) {
            titleView.setTextColor(checked ? title.selectedColor : title.normalColor);
        }
    }

    /** Text of a tab. */
    public static class TabTitle {
        private String content = "";
        private int selectedColor = 0xFFF44336;
        private int normalColor = 0xFF757575;
        private int textSize = 16;

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                title.selectedColor = selectedColor;
                title.normalColor = normalColor;
                return this;
            }

            /** In sp. */
            public Builder setTextSize(int size) {
                title.textSize = size;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }

    /** Icon of a tab; the project's tabs have none. */
    public static class TabIcon {
    }

    /** Badge of a tab; the project's tabs have none. */
    public static class TabBadge {
    }
}
