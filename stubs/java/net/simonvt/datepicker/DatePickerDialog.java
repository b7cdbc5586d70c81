/** Stand-in for the DatePicker backport (net.simonvt.datepicker): date dialog handed on to android.app.DatePickerDialog. */
package net.simonvt.datepicker;

import android.content.Context;

public class DatePickerDialog {

    /** month is counted from 0. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final android.app.DatePickerDialog dialog;
    private final DatePicker datePicker;

    public DatePickerDialog(Context context, final OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        dialog = new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (callBack != null) {
                    callBack.onDateSet(datePicker, y, m, d);
                }
            }
        }, year, monthOfYear, dayOfMonth);
        datePicker = new DatePicker(dialog.getDatePicker());
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void show() {
        dialog.show();
    }
}
