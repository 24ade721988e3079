// Stand-in for Google Mobile Ads (not rebuilt, no ad server here): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty, while the real call starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
