/*
 * One option in the travel, summer or keep-trip choice list. It holds a label, a selected flag and
 * two int values for the selected and unselected states. The constructor takes the flag before the
 * two ints.
 */
package com.alpha.knight.bean.activity;

/**
 * 旅游/暑期/保留出行 选项
 */
public class TravelChoice {
    public String text;
    public int iv_select;
    public int iv_un_select;
    public boolean isSelected;

    public TravelChoice(String text, boolean isSelected, int select, int unSelect) {
        this.text = text;
        this.isSelected = isSelected;
        this.iv_select = select;
        this.iv_un_select = unSelect;
    }
}
