/*
 * Singleton that keeps the session list in a MutableLiveData and hands it out typed as LiveData,
 * so callers of getSessions cannot set it.
 */
package com.dalrerio.browser.session;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final MutableLiveData<List<?>> sessions = new MutableLiveData<>();

    /**
     * setValue must run on the main thread, so the first use of this class must happen there;
     * starting empty means every observer receives an empty list as soon as it starts observing.
     */
    private SessionManager() {
        // No session is open at start.
        sessions.setValue(Collections.emptyList());
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public LiveData<List<?>> getSessions() {
        return sessions;
    }
}
