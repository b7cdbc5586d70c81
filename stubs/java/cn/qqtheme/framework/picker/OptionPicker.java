/** Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a bottom picker with one wheel of text options. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private String label;
    private int selectedIndex;
    private WheelView wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public OptionPicker(Activity activity, String[] items) {
        this(activity, Arrays.asList(items));
    }

    /** Text shown after the picked option, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeWheels() {
        wheel = makeWheel(items, selectedIndex, label);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !items.isEmpty()) {
            int index = wheel.getSelectedIndex();
            listener.onOptionPicked(index, items.get(index));
        }
    }
}
