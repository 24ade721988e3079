/*
 * Static shortcuts to the default shared preferences of FocusApplication's context, looked up
 * again on every call.
 */
package com.dalrerio.browser.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalrerio.browser.FocusApplication;

public final class Preferences {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(FocusApplication.getAppContext());
    }

    public static boolean contains(String key) {
        // Lets a caller tell an unset key apart from one stored with a value equal to the default.
        return preferences().contains(key);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        // apply writes to memory at once and to disk in the background, so a following read in the
        // same process already sees the value.
        preferences().edit().putLong(key, value).apply();
    }

    public static void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
