package com.alpha.knight.utils;

import android.net.Uri;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    /** null 或空串 */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** null 或只有空白 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 字节数转成 B/KB/MB/GB */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /** 地址的 scheme://host[:port]/，用作 Retrofit 的 baseUrl */
    public static String getHostName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }
}
