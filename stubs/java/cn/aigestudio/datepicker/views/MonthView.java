/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): a whole month; tapping picks a day, swiping turns the month. */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;

public class MonthView extends CalendarGridView {

    /** date as "yyyy-M-d". */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    /** The shown month changed; month counted from 1. */
    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    /** The chosen day moved to another line of the month. */
    public interface OnLineChooseListener {
        void onLineChange(int line);
    }

    /** The shown month has another number of lines. */
    public interface OnLineCountChangeListener {
        void onLineCountChange(int lineCount);
    }

    /** A day was tapped at (x, y) of this view. */
    public interface OnMonthDateClick {
        void onMonthDateClick(int x, int y);
    }

    /** The user swiped to the next (isForward) or previous month. */
    public interface OnMonthViewChangeListener {
        void onMonthViewChange(boolean isForward);
    }

    private int line;
    private OnDateChangeListener dateChangeListener;
    private OnLineChooseListener lineChooseListener;
    private OnLineCountChangeListener lineCountChangeListener;
    private OnMonthDateClick monthDateClick;
    private OnMonthViewChangeListener monthViewChangeListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = defaultLine();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnLineChooseListener(OnLineChooseListener listener) {
        lineChooseListener = listener;
    }

    public void setOnLineCountChangeListener(OnLineCountChangeListener listener) {
        lineCountChangeListener = listener;
    }

    public void setOnMonthDateClickListener(OnMonthDateClick listener) {
        monthDateClick = listener;
    }

    public void setOnMonthViewChangeListener(OnMonthViewChangeListener listener) {
        monthViewChangeListener = listener;
    }

    @Override
    public void setDate(int year, int month) {
        super.setDate(year, month);
        line = defaultLine();
    }

    /** The line of the chosen day (or of today before any pick). */
    public int getLine() {
        return line;
    }

    public int getLineCount() {
        return lineCount;
    }

    /** How far the view can move up before the chosen line reaches its top. */
    public int getTopMovableDistance() {
        return getHeight() * line / lineCount;
    }

    /** Next month, starting at its first line. */
    public void moveForwad() {
        move(1);
        line = 0;
    }

    /** Previous month, ending at its last line. */
    public void moveBack() {
        move(-1);
        line = lineCount - 1;
    }

    private void move(int delta) {
        int oldCount = lineCount;
        shiftMonth(delta);
        if (dateChangeListener != null) {
            dateChangeListener.onDateChange(year, month);
        }
        if (lineCount != oldCount && lineCountChangeListener != null) {
            lineCountChangeListener.onLineCountChange(lineCount);
        }
    }

    @Override
    protected int firstDrawnLine() {
        return 0;
    }

    @Override
    protected int drawnLines() {
        return lineCount;
    }

    @Override
    protected void onDateTapped(int day, int x, int y) {
        int newLine = lineOf(day);
        if (newLine != line) {
            line = newLine;
            if (lineChooseListener != null) {
                lineChooseListener.onLineChange(line);
            }
        }
        if (monthDateClick != null) {
            monthDateClick.onMonthDateClick(x, y);
        }
    }

    @Override
    protected void onSwiped(boolean forward) {
        if (forward) {
            moveForwad();
        } else {
            moveBack();
        }
        if (monthViewChangeListener != null) {
            monthViewChangeListener.onMonthViewChange(forward);
        }
    }
}
