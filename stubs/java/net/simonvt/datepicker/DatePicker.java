/** Stand-in for the DatePicker backport (net.simonvt.datepicker): the date wheel of DatePickerDialog, handed on to the platform picker. */
package net.simonvt.datepicker;

public class DatePicker {

    private final android.widget.DatePicker picker;

    DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }

    /** Latest date that can be picked, in milliseconds since 1970. */
    public void setMaxDate(long maxDate) {
        picker.setMaxDate(maxDate);
    }
}
