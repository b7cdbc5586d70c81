/** Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a bottom picker with two wheels side by side (e.g. hour and minute). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DoublePicker extends WheelPicker {

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> firstItems;
    private final List<String> secondItems;
    private String firstPrefix;
    private String firstLabel;
    private String secondPrefix;
    private String secondLabel;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private OnPickListener listener;

    public DoublePicker(Activity activity, List<String> firstItems, List<String> secondItems) {
        super(activity);
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    /** Texts before and after the first wheel's items; either may be null. */
    public void setFirstLabel(String prefix, String label) {
        firstPrefix = prefix;
        firstLabel = label;
    }

    /** Texts before and after the second wheel's items; either may be null. */
    public void setSecondLabel(String prefix, String label) {
        secondPrefix = prefix;
        secondLabel = label;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeWheels() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        firstWheel = makeWheel(firstItems, 0, firstLabel);
        secondWheel = makeWheel(secondItems, 0, secondLabel);
        addWithPrefix(row, firstPrefix, firstWheel);
        addWithPrefix(row, secondPrefix, secondWheel);
        return row;
    }

    private void addWithPrefix(LinearLayout row, String prefix, WheelView wheel) {
        if (prefix != null) {
            TextView text = new TextView(activity);
            text.setText(prefix);
            text.setTextColor(selectedTextColor);
            text.setTextSize(textSize);
            text.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !firstItems.isEmpty() && !secondItems.isEmpty()) {
            listener.onPicked(firstWheel.getSelectedIndex(), secondWheel.getSelectedIndex());
        }
    }
}
