/** Stand-in for AndroidPicker (cn.qqtheme.framework): a bottom dialog with cancel, title and submit above one or more wheels. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WheelPicker {

    protected final Activity activity;
    private int width;
    private int animationStyle;
    private boolean canceledOnTouchOutside = true;
    private CharSequence titleText = "";
    private CharSequence submitText = "确定";
    private int titleTextColor = 0xFF000000;
    private int submitTextColor = 0xFF0288CE;
    private int cancelTextColor = 0xFF0288CE;
    private int titleTextSize = 16;
    private int topBackgroundColor = 0xFFFFFFFF;
    private int topLineColor = 0xFFDDDDDD;
    protected boolean cycleDisable;
    protected boolean dividerVisible = true;
    protected int dividerColor = 0xFFDDDDDD;
    protected int textSize = 16;
    protected int selectedTextColor = 0xFF000000;
    protected int normalTextColor = 0xFF999999;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
        width = getScreenWidthPixels();
    }

    /** The wheels, side by side. */
    protected abstract View makeWheels();

    /** Submit was tapped. */
    protected abstract void onSubmit();

    protected WheelView makeWheel(java.util.List<String> items, int selectedIndex, String label) {
        WheelView wheel = new WheelView(activity);
        wheel.setCycle(!cycleDisable);
        wheel.setTextColor(selectedTextColor, normalTextColor);
        wheel.setDivider(dividerVisible, dividerColor);
        wheel.setTextSize(textSize);
        wheel.setLabel(label);
        wheel.setItems(items, selectedIndex);
        return wheel;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Window animation style for showing and hiding. */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextColor(int selectedColor, int normalColor) {
        selectedTextColor = selectedColor;
        normalTextColor = normalColor;
    }

    /** Wheel text size in sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTitleText(int resId) {
        titleText = activity.getString(resId);
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    /** Title text size in sp. */
    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = makeButton("取消", cancelTextColor, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        TextView submit = makeButton(submitText, submitTextColor, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
        root.addView(makeWheels(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }

    private TextView makeButton(CharSequence text, int color, int pad) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, 0, pad, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
