/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): one line (week) of a month, kept in step with a MonthView; swiping turns the month. */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;

public class WeekView extends CalendarGridView {

    /** A day was tapped at (x, y) of this view. */
    public interface OnWeekDateClick {
        void onWeekDateClick(int x, int y);
    }

    /** The user swiped to the next (isForward) or previous month. */
    public interface OnWeekViewChangeListener {
        void onWeekViewChange(boolean isForward);
    }

    private int line;
    private int count;
    private OnWeekDateClick weekDateClick;
    private OnWeekViewChangeListener weekViewChangeListener;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = lineCount;
        line = defaultLine();
    }

    public void setOnWeekClickListener(OnWeekDateClick listener) {
        weekDateClick = listener;
    }

    public void setOnWeekViewChangeListener(OnWeekViewChangeListener listener) {
        weekViewChangeListener = listener;
    }

    @Override
    public void setDate(int year, int month) {
        super.setDate(year, month);
        count = lineCount;
        line = defaultLine();
    }

    /** Shows the given line of the month. */
    public void setLine(int line) {
        this.line = Math.max(0, Math.min(count - 1, line));
        invalidate();
    }

    /** Number of lines of the shown month. */
    public void setCount(int count) {
        this.count = count;
        setLine(line);
    }

    /** Next month, at its first line. */
    public void moveForwad() {
        shiftMonth(1);
        count = lineCount;
        line = 0;
    }

    /** Previous month, at its last line. */
    public void moveBack() {
        shiftMonth(-1);
        count = lineCount;
        line = count - 1;
    }

    @Override
    protected int firstDrawnLine() {
        return line;
    }

    @Override
    protected int drawnLines() {
        return 1;
    }

    @Override
    protected void onDateTapped(int day, int x, int y) {
        if (weekDateClick != null) {
            weekDateClick.onWeekDateClick(x, y);
        }
    }

    @Override
    protected void onSwiped(boolean forward) {
        if (forward) {
            moveForwad();
        } else {
            moveBack();
        }
        if (weekViewChangeListener != null) {
            weekViewChangeListener.onWeekViewChange(forward);
        }
    }
}
