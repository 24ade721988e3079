/*
 * LiveData observer of the session list that cancels the notification with ERASE_NOTIFICATION_ID
 * when the list becomes empty; a non-empty list changes nothing.
 */
package com.dalrerio.browser.session;

import android.app.NotificationManager;
import android.arch.lifecycle.Observer;
import android.content.Context;

import java.util.List;

/**
 * Cancels the erase notification once no session is left.
 */
public class NotificationSessionObserver implements Observer<List<?>> {

    /**
     * The test posts its notification with this same id to check that the cancel happens.
     */
    public static final int ERASE_NOTIFICATION_ID = 83;

    private final Context context;

    public NotificationSessionObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(List<?> sessions) {
        // SessionManager starts with an empty list, so the very first delivery already cancels; a
        // null list would throw here.
        if (sessions.isEmpty()) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ERASE_NOTIFICATION_ID);
        }
    }
}
