package com.alpha.knight.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences wrapper: the app's default file, or a named one (e.g. "trace").
 */
public class PreferenceOperateUtils {

    private final SharedPreferences sp;

    public PreferenceOperateUtils(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public PreferenceOperateUtils(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void setFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    /** Doubles are kept as their long bits. */
    public double getDouble(String key, double defValue) {
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToLongBits(defValue)));
    }

    public void setDouble(String key, double value) {
        sp.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
