// Stand-in for Google Mobile Ads' interstitial (not rebuilt, no ad server here): a load completes
// later on the main looper; showing a loaded ad opens, displays and closes it, and unloads it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdListener adListener = new AdListener() {
    };

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens, counts and closes the ad at once with no screen, while a real interstitial closes
     * only when the user dismisses it.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdImpression();
            adListener.onAdClosed();
        }
    }
}
