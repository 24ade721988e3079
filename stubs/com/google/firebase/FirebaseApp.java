// Stand-in for Firebase's app (not rebuilt, no Firebase server here): keeps the app's context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Static here, while in Firebase this is an instance method.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
