/*
 * Only start and stop matter here. The count of started, not yet stopped activities tells
 * foreground from background. A start that lifts the count from zero after it has once dropped to
 * zero shows the splash ad, so the first launch shows none. The callback must be registered before
 * the first activity starts; otherwise a stop takes the count below zero.
 */
package com.dalrerio.browser.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalrerio.browser.FocusApplication;

/**
 * Counts the started activities; when the app comes back into sight after it has been in the
 * background, the splash ad is shown.
 */
public class VisibilityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    private final Context context;

    /**
     * Stays above zero while moving between the app's own activities, because Android starts the
     * new activity before it stops the old one.
     */
    private int startedCount;

    /**
     * Set once and never cleared, so every later return to the foreground shows the splash ad.
     */
    private boolean wasInBackground;

    public VisibilityLifeCycleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count: 0 becomes 1 and the check passes, while 1 becomes
        // 2 and it does not.
        if (startedCount++ == 0 && wasInBackground) {
            ((FocusApplication) context.getApplicationContext()).showSplashAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count: 1 becomes 0 once the last visible activity has
        // stopped.
        if (--startedCount == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
