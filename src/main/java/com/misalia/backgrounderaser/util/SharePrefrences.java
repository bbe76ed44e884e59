package com.misalia.backgrounderaser.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's string settings in its SharedPreferences.
 */
public class SharePrefrences {
    public static final String strLanguage = "strLanguage";
    private final SharedPreferences preferences;

    public SharePrefrences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setPref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Returns the stored value, or null when none is stored. */
    public String getPref(String key) {
        return preferences.getString(key, null);
    }
}
