/*
 * Observer of the session list that logs its size under the tag Telemetry on each change. The
 * switch is read on every change, so it follows the last TelemetryWrapper.init.
 */
package com.dalrerio.browser.telemetry;

import android.arch.lifecycle.Observer;
import android.util.Log;

import java.util.List;

/**
 * Records the number of open sessions when telemetry is on; no telemetry server here, so it goes
 * to the log.
 */
public class TelemetrySessionObserver implements Observer<List<?>> {

    @Override
    public void onChanged(List<?> sessions) {
        if (TelemetryWrapper.isTelemetryEnabled()) {
            Log.i("Telemetry", "open sessions: " + sessions.size());
        }
    }
}
