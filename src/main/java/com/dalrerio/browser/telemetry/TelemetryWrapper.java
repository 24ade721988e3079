/*
 * Static holder of the telemetry switch, read once from the default shared preferences.
 * isTelemetryEnabled gives false until init has run.
 */
package com.dalrerio.browser.telemetry;

import android.content.Context;
import android.preference.PreferenceManager;

public final class TelemetryWrapper {

    private static boolean telemetryEnabled;

    /**
     * Telemetry is on or off as the settings' switch says.
     */
    public static void init(Context context) {
        // An absent key means telemetry is on, because the default is true.
        telemetryEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_telemetry", true);
    }

    public static boolean isTelemetryEnabled() {
        return telemetryEnabled;
    }
}
