package com.alpha.knight.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** 四舍五入保留一位小数 */
    public static float keepDecimalPoint1(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /** 骑乘时长（小时）保留一位小数，文本总带小数点 */
    public static String dealHR(double hr) {
        return new BigDecimal(Double.toString(hr)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
