/*
 * Carries a status, a message and a list of ThemeInfo entries, each an id with a theme title, name
 * and URL.
 */
package com.alpha.knight.bean.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动主题
 */

public class ActivityThemeBean implements Serializable {
    private static final long serialVersionUID = -2034838654151599403L;
    public int status;
    public String message;
    public List<ThemeInfo> data;

    public class ThemeInfo implements Serializable {
        public int id;
        public String themetitle;
        public String themeurl;
        public String themename;
    }
}
