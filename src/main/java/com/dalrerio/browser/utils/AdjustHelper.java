/*
 * Starts the Adjust SDK only when telemetry is on. TelemetryWrapper.init must already have run;
 * otherwise the flag is still false and Adjust is skipped.
 */
package com.dalrerio.browser.utils;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dalrerio.browser.telemetry.TelemetryWrapper;

public final class AdjustHelper {

    public static void setupAdjustIfNeeded(Context context) {
        if (!TelemetryWrapper.isTelemetryEnabled()) {
            return;
        }
        Adjust.onCreate(new AdjustConfig(context, "ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION));
    }
}
