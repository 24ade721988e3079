/*
 * Turns epoch-millisecond times into yyyy-MM-dd day strings in the device's default time zone.
 */
package com.dalrerio.browser.other.rate;

import com.dalrerio.browser.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private static String format(long time) {
        // Locale.US keeps ASCII digits whatever the device language, and a new formatter is made
        // per call because SimpleDateFormat is not thread-safe. For example, noon on 17 May 2020
        // local time gives "2020-05-17".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * The day of app_install_time; today while it is not stored yet.
     */
    public static String getInstallDate() {
        return format(Preferences.getLong("app_install_time", System.currentTimeMillis()));
    }

    public static String getTodayString() {
        return format(System.currentTimeMillis());
    }
}
