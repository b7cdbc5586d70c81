/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): draws the background of the days marked in DPCManager. */
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {

    /** Draws behind the day number of one marked day; rect is the day's cell. */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
    }
}
