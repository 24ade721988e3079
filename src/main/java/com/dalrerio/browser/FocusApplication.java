/*
 * Starts the browser's services when the app launches and owns its interstitial ads. onCreate sets
 * up preferences, search engines, telemetry, lifecycle callbacks and session observers on the main
 * thread, then passes crash reporting, remote config, purchase and favorites setup to a background
 * task. Three InterstitialAd instances share one show policy: a splash ad created in onCreate, and
 * two main ads created only when initMainAd is called, so the main-ad fields stay null until then.
 * Static accessors give the rest of the app the context, the instance, the remote config and a
 * main-thread Handler.
 */
package com.dalrerio.browser;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.dalrerio.browser.activity.ActivityLifeCallbacks;
import com.dalrerio.browser.locale.LocaleAwareApplication;
import com.dalrerio.browser.other.ad.AdsManager;
import com.dalrerio.browser.other.base.ExecuteTask;
import com.dalrerio.browser.other.base.ExecuteTaskManager;
import com.dalrerio.browser.other.favorite.FavoriteManager;
import com.dalrerio.browser.other.purchase.manager.SubPurchaseManager;
import com.dalrerio.browser.other.purchase.manager.VIPManager;
import com.dalrerio.browser.other.purchase.manager.iap.OnInventoryLoadListener;
import com.dalrerio.browser.other.rate.DateUtil;
import com.dalrerio.browser.search.SearchEngineManager;
import com.dalrerio.browser.session.NotificationSessionObserver;
import com.dalrerio.browser.session.SessionManager;
import com.dalrerio.browser.session.VisibilityLifeCycleCallback;
import com.dalrerio.browser.telemetry.TelemetrySessionObserver;
import com.dalrerio.browser.telemetry.TelemetryWrapper;
import com.dalrerio.browser.utils.AdjustHelper;
import com.dalrerio.browser.utils.AnalyzeUtil;
import com.dalrerio.browser.utils.Preferences;
import com.dalrerio.browser.utils.RandomUtils;
import com.dalrerio.browser.web.CleanupSessionObserver;
import com.dalrerio.web.browser.internet.privacy.browser.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Random;

public class FocusApplication extends LocaleAwareApplication {

    /**
     * Holds the base context from attachBaseContext until onCreate replaces it with the
     * application itself; getAppContext returns whichever was set last, and null before
     * attachBaseContext runs.
     */
    private static Context mContext;

    /**
     * Set by initRemoteConfig on the background task, or lazily by getRemoteConfig if a caller
     * gets there first.
     */
    private static FirebaseRemoteConfig remoteConfig;

    /**
     * Bound to the main looper when the class loads, so work posted through getHandler runs on the
     * UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static FocusApplication instance;

    /**
     * MultiDex is installed here, before onCreate runs, so the rest of startup can load classes
     * from secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        mContext = base;
    }

    private VisibilityLifeCycleCallback visibilityLifeCycleCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        instance = this;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        /* Set default values for the preferences */
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);

        SearchEngineManager.getInstance().init(this);
        TelemetryWrapper.init(this);

        AdjustHelper.setupAdjustIfNeeded(this);
        // Both callbacks are registered in the application's onCreate, before any activity starts,
        // so they see every activity's lifecycle.
        registerActivityLifecycleCallbacks(visibilityLifeCycleCallback = new VisibilityLifeCycleCallback(this));
        registerActivityLifecycleCallbacks(new ActivityLifeCallbacks());
        // observeForever attaches the three observers to the sessions LiveData without a lifecycle
        // owner, so they stay attached for the whole process and each one gets every session
        // change.
        final LiveData sessions = SessionManager.getInstance().getSessions();
        sessions.observeForever(new NotificationSessionObserver(this));
        sessions.observeForever(new TelemetrySessionObserver());
        sessions.observeForever(new CleanupSessionObserver(this));

        // asyncInit returns as soon as the task is queued, so the ad setup that follows cannot
        // count on remote config or purchase state being ready yet.
        asyncInit();
        MobileAds.initialize(getApplicationContext(), "ADMOB_APP_ID");
        AnalyzeUtil.initTracker(mContext);

        initSplashAd();

        // The timestamp is written only when the key is missing, so the first launch's time is
        // kept on every later launch.
        if (!Preferences.contains("app_install_time")) {
            Preferences.setLong("app_install_time", System.currentTimeMillis());
        }
    }

    /**
     * Queues one background task; ExecuteTaskManager is initialised first because the task is
     * handed to it straight away.
     */
    private void asyncInit() {
        ExecuteTaskManager.getInstance().init();
        ExecuteTaskManager.getInstance().execute(new ExecuteTask() {
            @Override
            public ExecuteTask doTask() {
                CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);

                initRemoteConfig();


                // Runs only on the install day and only while the key is unset, so the value is
                // chosen once: a coin flip stores either a number from RandomUtils.getRandomNum(0,
                // 5) or 0.
                if (DateUtil.getInstallDate().equals(DateUtil.getTodayString())) {
                    if (!Preferences.contains("key_main_change_number")) {
                        if (new Random().nextBoolean()) {
                            Preferences.setInt("key_main_change_number", RandomUtils.getRandomNum(0, 5));
                        }else {
                            Preferences.setInt("key_main_change_number", 0);
                        }
                    }
                }

                // Registered before SubPurchaseManager.init is called; on a load it calls isVIP
                // and drops the returned value, and a failed load does nothing.
                SubPurchaseManager.getInstance().addInventoryListener(new OnInventoryLoadListener() {
                    @Override
                    public void onInventoryLoad() {
                        VIPManager.getInstance().isVIP();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                SubPurchaseManager.getInstance().init(mContext);
                FavoriteManager.getInstance();
                return null;
            }
        });



    }


    /**
     * Returns the application once onCreate has run; between attachBaseContext and onCreate it
     * returns the base context instead.
     */
    public static Context getAppContext() {
        return mContext;
    }

    public static FocusApplication getInstance() {
        return instance;
    }

    /**
     * Runs on the background task. It initialises Firebase, applies the settings and the in-app
     * defaults from remote_config_defaults, and then starts an asynchronous fetch, so getString
     * returns the defaults until a successful fetch is activated.
     */
    private void initRemoteConfig() {
        FirebaseApp.initializeApp(mContext);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Developer mode is set to false above, so the check below leaves this at 3600, and a
        // fetch within an hour of the last one may be answered from the cache.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(task -> {
                    // activateFetched makes the fetched values the ones getString returns; on
                    // failure, the defaults or earlier activated values stay in force.
                    if (task.isSuccessful()) {
                        remoteConfig.activateFetched();
                        Log.d(FirebaseRemoteConfig.class.getSimpleName() + ",", "Fetch Succeeded");
                    } else {
                        Log.d(FirebaseRemoteConfig.class.getSimpleName() + ",", "Fetch Failed");
                    }
                });
    }

    /**
     * Falls back to FirebaseRemoteConfig.getInstance when called before the background task has
     * set the field; initRemoteConfig later assigns the same getInstance result.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Created in onCreate, so unlike the main ads it is never null once the application is up.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Loads the first ad only when AdsManager.isShowAd allows it. The listener then reloads after
     * every close, so another ad is ready for the next show, and it reports each ad event through
     * AnalyzeUtil under a splash_ad_ name.
     */
    private void initSplashAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ADMOB_SPLASH_AD_UNIT_ID");

        if (AdsManager.isShowAd()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                AnalyzeUtil.sendEventUI("splash_ad_close");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                AnalyzeUtil.sendEventUI("splash_ad_click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                AnalyzeUtil.sendEventUI("splash_ad_loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                AnalyzeUtil.sendEventUI("splash_ad_load_failed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AnalyzeUtil.sendEventUI("splash_ad_display");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                AnalyzeUtil.sendEventUI("splash_ad_left_application");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                AnalyzeUtil.sendEventUI("splash_ad_opened");
            }
        });
    }

    /**
     * True when ads are allowed and any of the three interstitials has a loaded ad; the main ads
     * are null-checked because they exist only after initMainAd. It returns false whenever
     * isShowAd is false, even if an ad is loaded.
     */
    public boolean isAdReady() {
        if (AdsManager.isShowAd()) {
            if (mInterstitialAd.isLoaded()) {
                return true;
            }else {
                if (mMainAdOne != null && mMainAdOne.isLoaded()) {
                    return true;
                }
                if (mMainAdTwo != null && mMainAdTwo.isLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests a new splash ad without checking AdsManager.isShowAd.
     */
    public void preloadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows at most one ad, trying main one, then main two, then the splash ad; each candidate
     * that exists but is not loaded gets a load request on the way. Example: if main one is not
     * loaded and main two is loaded, main one gets a load request and main two is shown.
     */
    public void showSplashAd() {
        AnalyzeUtil.sendEventUI("splash_ad_call");
        if (AdsManager.isShowAd()) {
            if (mMainAdOne != null && mMainAdOne.isLoaded()) {
                mMainAdOne.show();
                return;
            }else {
                if (mMainAdOne != null) {
                    mMainAdOne.loadAd(new AdRequest.Builder().build());
                }
            }

            if (mMainAdTwo != null && mMainAdTwo.isLoaded()) {
                mMainAdTwo.show();
                return;
            }else {
                if (mMainAdTwo != null) {
                    mMainAdTwo.loadAd(new AdRequest.Builder().build());
                }
            }

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

    }


    /**
     * Created by initMainAd and null until then, which every use checks for.
     */
    private InterstitialAd mMainAdOne;

    private InterstitialAd mMainAdTwo;

    /**
     * Follows the same order as showSplashAd, but shows each loaded ad only if
     * RandomUtils.isSomePercent passes: 50 for main one, 20 for main two, and the remote
     * main_show_internal_percent for the splash ad, with highFrequency raising all of them to 100.
     * Example with highFrequency false: main one is loaded but loses its draw, and main two is not
     * loaded, so main two gets a load request and the splash ad faces the remote percent. A loaded
     * ad that loses its draw is kept and not reloaded.
     */
    public void showMainInternalAd(boolean highFrequency) {
        AnalyzeUtil.sendEventUI("main_ad_call");
        if (AdsManager.isShowAd()) {
            if (mMainAdOne != null && mMainAdOne.isLoaded()) {
                int percent = 50;
                if (highFrequency) {
                    percent = 100;
                }
                if (RandomUtils.isSomePercent(percent)) {
                    mMainAdOne.show();
                    return;
                }
            }else {
                if (mMainAdOne != null) {
                    mMainAdOne.loadAd(new AdRequest.Builder().build());
                }
            }

            if (mMainAdTwo != null && mMainAdTwo.isLoaded()) {
                int percent = 20;
                if (highFrequency) {
                    percent = 100;
                }
                if (RandomUtils.isSomePercent(percent)) {
                    mMainAdTwo.show();
                    return;
                }
            }else {
                if (mMainAdTwo != null) {
                    mMainAdTwo.loadAd(new AdRequest.Builder().build());
                }
            }

            if (mInterstitialAd.isLoaded()) {
                // highFrequency short-circuits, so the remote value is read only when it is false;
                // Integer.parseInt throws NumberFormatException if that string is not a whole
                // number.
                if (highFrequency || RandomUtils.isSomePercent(Integer.parseInt(getRemoteConfig().getString("main_show_internal_percent")))) {
                    mInterstitialAd.show();
                }
            }else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    /**
     * Guards initMainAd, so repeated calls keep the first pair of ads and their listeners.
     */
    private boolean isHadInitMainAd =false;

    /**
     * Creates both main interstitials and loads each one right away only when ads are allowed.
     * Each gets a listener that reloads it after a close and reports its events under main_one_ or
     * main_two_ names.
     */
    public void initMainAd() {
        if (isHadInitMainAd) {
            return;
        }
        isHadInitMainAd = true;
        mMainAdOne = new InterstitialAd(this);
        mMainAdOne.setAdUnitId("ADMOB_MAIN_ONE_AD_UNIT_ID");

        if (AdsManager.isShowAd()) {
            mMainAdOne.loadAd(new AdRequest.Builder().build());
        }

        mMainAdOne.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                mMainAdOne.loadAd(new AdRequest.Builder().build());

                AnalyzeUtil.sendEventUI("main_one_ad_close");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                AnalyzeUtil.sendEventUI("main_one_ad_click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                AnalyzeUtil.sendEventUI("main_one_ad_loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                AnalyzeUtil.sendEventUI("main_one_ad_load_failed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AnalyzeUtil.sendEventUI("main_one_ad_display");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                AnalyzeUtil.sendEventUI("main_one_ad_left_application");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                AnalyzeUtil.sendEventUI("main_one_ad_opened");
            }
        });


        mMainAdTwo = new InterstitialAd(this);
        mMainAdTwo.setAdUnitId("ADMOB_MAIN_TWO_AD_UNIT_ID");

        if (AdsManager.isShowAd()) {
            mMainAdTwo.loadAd(new AdRequest.Builder().build());
        }

        mMainAdTwo.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                mMainAdTwo.loadAd(new AdRequest.Builder().build());

                AnalyzeUtil.sendEventUI("main_two_ad_close");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                AnalyzeUtil.sendEventUI("main_two_ad_click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                AnalyzeUtil.sendEventUI("main_two_ad_loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                AnalyzeUtil.sendEventUI("main_two_ad_load_failed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AnalyzeUtil.sendEventUI("main_two_ad_display");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                AnalyzeUtil.sendEventUI("main_two_ad_left_application");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                AnalyzeUtil.sendEventUI("main_two_ad_opened");
            }
        });
    }

}
