/*
 * Reacts only to the creation of MainActivity, asking the application object to set up its main
 * ads; every other callback is empty. It has an effect only once registered with the Application,
 * and it fires again each time MainActivity is created anew.
 */
package com.dalrerio.browser.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalrerio.browser.FocusApplication;
import com.dalrerio.browser.MainActivity;

/**
 * Starts the main ads once the main screen is created.
 */
public class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // instanceof also matches subclasses of MainActivity, so they start the main ads too.
        if (activity instanceof MainActivity) {
            FocusApplication.getInstance().initMainAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
