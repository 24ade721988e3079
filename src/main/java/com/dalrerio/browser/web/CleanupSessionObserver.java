/*
 * Observer of the session list that wipes WebView data whenever the list is empty. Because
 * SessionManager starts empty, this runs on the first delivery too.
 */
package com.dalrerio.browser.web;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import java.util.List;

/**
 * Erases the browsing data (cookies, web storage, saved HTTP logins) once no session is left.
 */
public class CleanupSessionObserver implements Observer<List<?>> {

    private final Context context;

    public CleanupSessionObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(List<?> sessions) {
        if (sessions.isEmpty()) {
            // Removal runs asynchronously; the null callback means no notice is given when it
            // finishes.
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
        }
    }
}
