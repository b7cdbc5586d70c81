/** Stand-in for the calendar DatePicker (cn.aigestudio.datepicker): how dates are picked; the project picks one at a time. */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
