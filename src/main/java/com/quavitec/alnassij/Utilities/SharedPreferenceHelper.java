package com.quavitec.alnassij.Utilities;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes strings in the app's default shared preferences. LANGUAGE_KEY holds the
 * language chosen on the main screen ("ar" or "en").
 */
public class SharedPreferenceHelper {
    public static final String LANGUAGE_KEY = "Language";

    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
