/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): the month grid shared by MonthView and WeekView (weeks start on Sunday, rows are the month's lines). */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

public abstract class CalendarGridView extends View {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TODAY_COLOR = 0xFFFF5722;
    private static final int FESTIVAL_COLOR = 0xFF999999;
    private static final int CHOSEN_COLOR = 0xFF2196F3;

    protected int year;
    /** Counted from 1. */
    protected int month;
    protected int lineCount;
    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn;
    private int daysInMonth;
    private String[] festivals;

    private int chosenYear;
    private int chosenMonth;
    private int chosenDay;

    protected DPMode mode = DPMode.SINGLE;
    private DPDecor decor;
    private boolean festivalDisplay;
    private boolean todayDisplay = true;
    protected MonthView.OnDatePickedListener datePickedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    private final GestureDetector detector;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt((int) e.getX(), (int) e.getY());
                if (day > 0) {
                    choose(day);
                    if (datePickedListener != null) {
                        datePickedListener.onDatePicked(year + "-" + month + "-" + day);
                    }
                    onDateTapped(day, (int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    onSwiped(velocityX < 0);
                    return true;
                }
                return false;
            }
        });
    }

    /** First month line drawn, and how many are drawn. */
    protected abstract int firstDrawnLine();

    protected abstract int drawnLines();

    /** A day of the shown month was tapped at (x, y) and is now the chosen one. */
    protected abstract void onDateTapped(int day, int x, int y);

    /** A horizontal swipe; forward is towards later dates. */
    protected abstract void onSwiped(boolean forward);

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    /** Shows the given month (counted from 1). */
    public void setDate(int year, int month) {
        setMonth(year, month);
        requestLayout();
        invalidate();
    }

    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
        festivals = null;
        invalidate();
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
        invalidate();
    }

    public void setOnDatePickedListener(MonthView.OnDatePickedListener listener) {
        datePickedListener = listener;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    /** Redraws, e.g. after the marked days in DPCManager changed. */
    public void refresh() {
        invalidate();
    }

    /** Marks the day under (x, y) as chosen without reporting it (keeps another calendar in step). */
    public void changeChooseDate(int x, int y) {
        int day = dayAt(x, y);
        if (day > 0) {
            choose(day);
        }
    }

    protected void shiftMonth(int delta) {
        int index = year * 12 + (month - 1) + delta;
        setMonth(index / 12, index % 12 + 1);
        requestLayout();
        invalidate();
    }

    /** The line holding today when this month is shown, else the first line. */
    protected int defaultLine() {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month) {
            return lineOf(now.get(Calendar.DAY_OF_MONTH));
        }
        return 0;
    }

    protected int lineOf(int day) {
        return (firstColumn + day - 1) / 7;
    }

    private void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        lineCount = (firstColumn + daysInMonth + 6) / 7;
        festivals = null;
    }

    private void choose(int day) {
        chosenYear = year;
        chosenMonth = month;
        chosenDay = day;
        invalidate();
    }

    /** Day of the shown month under (x, y), or 0 for an empty cell. */
    private int dayAt(int x, int y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        int column = Math.max(0, Math.min(6, x * 7 / getWidth()));
        int row = Math.max(0, Math.min(drawnLines() - 1, y * drawnLines() / getHeight()));
        int day = (firstDrawnLine() + row) * 7 + column - firstColumn + 1;
        return day >= 1 && day <= daysInMonth ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (width / 7f * 0.8f * drawnLines());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (festivalDisplay && festivals == null) {
            festivals = festivalsOf(year, month, daysInMonth);
        }
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month ? now.get(Calendar.DAY_OF_MONTH) : 0;
        int lines = drawnLines();
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) lines;
        float textSize = Math.min(cellWidth, cellHeight) * 0.36f;
        for (int row = 0; row < lines; row++) {
            for (int column = 0; column < 7; column++) {
                int day = (firstDrawnLine() + row) * 7 + column - firstColumn + 1;
                if (day < 1 || day > daysInMonth) {
                    continue;
                }
                cell.set((int) (column * cellWidth), (int) (row * cellHeight), (int) ((column + 1) * cellWidth), (int) ((row + 1) * cellHeight));
                if (decor != null && DPCManager.getInstance().isDecorBG(year, month, day)) {
                    decor.drawDecorBG(canvas, cell, decorPaint);
                }
                boolean chosen = chosenDay == day && chosenMonth == month && chosenYear == year;
                if (chosen) {
                    paint.setColor(CHOSEN_COLOR);
                    canvas.drawCircle(cell.exactCenterX(), cell.exactCenterY(), Math.min(cellWidth, cellHeight) * 0.42f, paint);
                }
                String festival = festivals != null ? festivals[day] : null;
                float numberY = cell.exactCenterY() + (festival != null ? 0 : textSize * 0.35f);
                paint.setTextSize(textSize);
                paint.setColor(chosen ? 0xFFFFFFFF : todayDisplay && day == today ? TODAY_COLOR : TEXT_COLOR);
                canvas.drawText(String.valueOf(day), cell.exactCenterX(), numberY, paint);
                if (festival != null) {
                    paint.setTextSize(textSize * 0.6f);
                    paint.setColor(chosen ? 0xFFFFFFFF : FESTIVAL_COLOR);
                    canvas.drawText(festival, cell.exactCenterX(), numberY + textSize * 0.8f, paint);
                }
            }
        }
    }

    /** Festival names by day of month (index 0 unused); lunar festivals need the platform's Chinese calendar (Android 7+). */
    private static String[] festivalsOf(int year, int month, int days) {
        String[] names = new String[days + 1];
        String[][] solar = {{"1-1", "元旦"}, {"2-14", "情人节"}, {"3-8", "妇女节"}, {"3-12", "植树节"}, {"4-1", "愚人节"},
                {"5-1", "劳动节"}, {"5-4", "青年节"}, {"6-1", "儿童节"}, {"7-1", "建党节"}, {"8-1", "建军节"},
                {"9-10", "教师节"}, {"10-1", "国庆节"}, {"12-25", "圣诞节"}};
        for (String[] f : solar) {
            String[] md = f[0].split("-");
            if (Integer.parseInt(md[0]) == month) {
                names[Integer.parseInt(md[1])] = f[1];
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            String[][] lunar = {{"1-1", "春节"}, {"1-15", "元宵节"}, {"5-5", "端午节"}, {"7-7", "七夕"},
                    {"8-15", "中秋节"}, {"9-9", "重阳节"}, {"12-8", "腊八节"}};
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1, 12, 0);
            for (int day = 1; day <= days + 1; day++) {
                chinese.setTimeInMillis(c.getTimeInMillis());
                String md = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? ""
                        : (chinese.get(android.icu.util.Calendar.MONTH) + 1) + "-" + chinese.get(android.icu.util.Calendar.DAY_OF_MONTH);
                if (md.equals("1-1") && day > 1) {
                    names[day - 1] = "除夕"; // the eve of the lunar new year
                }
                for (String[] f : lunar) {
                    if (day <= days && f[0].equals(md)) {
                        names[day] = f[1];
                    }
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return names;
    }
}
