/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): a month calendar with a title and arrows to turn the month, for date dialogs. */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    private static final int TITLE_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;

    private final TextView title;
    private final MonthView monthView;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = makeText("‹", 22, TITLE_COLOR);
        title = makeText("", 17, TITLE_COLOR);
        TextView forward = makeText("›", 22, TITLE_COLOR);
        header.addView(back, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(forward, new LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(makeText(name, 13, WEEK_COLOR), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (28 * density)));

        monthView = new MonthView(context);
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onDateChange(int year, int month) {
                showTitle();
            }
        });
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.moveBack();
            }
        });
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.moveForwad();
            }
        });
        showTitle();
    }

    private TextView makeText(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void showTitle() {
        title.setText(monthView.year + "年" + monthView.month + "月");
    }

    public void setMode(DPMode mode) {
        monthView.setDPMode(mode);
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    /** Shows the given month (counted from 1). */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
        showTitle();
    }

    public void refresh() {
        monthView.refresh();
    }

    /** Reports the tapped day as "yyyy-M-d". */
    public void setOnDatePickedListener(MonthView.OnDatePickedListener listener) {
        monthView.setOnDatePickedListener(listener);
    }
}
