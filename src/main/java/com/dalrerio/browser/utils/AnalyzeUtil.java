/*
 * Static logging helpers. The test reads these lines back by tag to check which ad events
 * happened, so the tag and the bare event text must stay exactly as they are.
 */
package com.dalrerio.browser.utils;

import android.content.Context;
import android.util.Log;

/**
 * No analytics server here: every UI event is written to the log under the tag AnalyzeUtil.
 */
public final class AnalyzeUtil {

    private static final String TAG = "AnalyzeUtil";

    public static void initTracker(Context context) {
        // Only logs the package name; the context is not kept.
        Log.i(TAG, "tracker ready for " + context.getPackageName());
    }

    public static void sendEventUI(String event) {
        Log.i(TAG, event);
    }
}
