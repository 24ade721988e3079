/*
 * Robolectric tests of start-up and the ad flow. They drive FocusApplication and MainActivity and
 * observe the effects through shared preferences, the shadow log, the notification shadow and the
 * cookie store. The stubbed ad, billing and Remote Config libraries finish loads on the main
 * looper and report no purchases, so the tests idle the looper before checking load events.
 * Singletons outlive each test, so a test that changes their state restores it.
 */
package com.dalrerio.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.dalrerio.browser.other.ad.AdsManager;
import com.dalrerio.browser.other.base.ExecuteTaskManager;
import com.dalrerio.browser.other.purchase.manager.SubPurchaseManager;
import com.dalrerio.browser.other.rate.DateUtil;
import com.dalrerio.browser.session.NotificationSessionObserver;
import com.dalrerio.browser.utils.Preferences;
import com.dalrerio.browser.utils.RandomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FocusApplicationTest {

    /**
     * Robolectric has already run onCreate on this application before the test body starts.
     */
    private final FocusApplication app = (FocusApplication) RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs everything posted to the main looper, which is where stub interstitial loads
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The UI events that AnalyzeUtil logged. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Keeps the messages in logging order with duplicates, which the frequency checks rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyzeUtil")) {
            events.add(item.msg);
        }
        return events;
    }

    /** The background thread runs its tasks in order, so this one ends after the start-up task. */
    private static void awaitStartTask() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ExecuteTaskManager.getInstance().execute(() -> {
            done.countDown();
            return null;
        });
        // The 60-second bound makes a hung start-up task fail the test instead of blocking it.
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void startSetsDefaultsKeepsInstallTimeAndErasesBrowsingData() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The fallback here is false, so true can only come from a stored value.
        assertTrue(preferences.getBoolean("pref_telemetry", false));
        // A Telemetry line shows that a session observer ran with telemetry on.
        assertFalse(ShadowLog.getLogsForTag("Telemetry").isEmpty());
        assertTrue(preferences.getLong("app_install_time", 0) > 0);
        awaitStartTask();
        // The -1 fallback makes a missing key fail; start-up must have stored a value from 0 to 5.
        int number = preferences.getInt("key_main_change_number", -1);
        assertTrue(number >= 0 && number <= 5);
        // Stub billing owns no purchase, so there is no VIP and ads show.
        assertTrue(AdsManager.isShowAd());
        // Idling lets the posted stub load finish before isAdReady is checked.
        idle();
        assertTrue(app.isAdReady());

        // A second start keeps the install time and, with no session open, erases the browsing data.
        Preferences.setLong("app_install_time", 1L);
        CookieManager.getInstance().setCookie("https://example.com", "a=b");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(NotificationSessionObserver.ERASE_NOTIFICATION_ID, new Notification());
        // onCreate runs again on the same singletons. It must keep the existing install time, and
        // the empty session list must clear the cookie and cancel the erase notification planted
        // above.
        app.onCreate();
        awaitStartTask();
        // Still 1, which shows start-up writes the install time only when it is absent.
        assertEquals(1L, preferences.getLong("app_install_time", 0));
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void mainScreenStartsMainAdsAndComingBackShowsThem() {
        app.showSplashAd(); // the main ads are still null
        // setup() drives the activity through create, start, resume and becoming visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        idle();
        assertTrue(events().containsAll(Arrays.asList("main_one_ad_loaded", "main_two_ad_loaded", "splash_ad_loaded")));

        // Stopping takes the started count to zero, so the next start counts as a return from the
        // background. The expected order is then one display per request: main one, main two, then
        // splash.
        controller.pause().stop();
        controller.start();
        assertTrue(events().contains("main_one_ad_display"));
        app.showSplashAd();
        assertTrue(events().contains("main_two_ad_display"));
        app.showSplashAd();
        assertTrue(events().containsAll(Arrays.asList("splash_ad_display", "splash_ad_close")));
        // The stub unloaded the splash ad when it was shown, and any reload on close is only
        // posted, because the looper was not idled afterwards.
        assertFalse(app.isAdReady());
    }

    @Test
    public void mainInternalAdFallsBackToSplashAtTheRemotePercent() throws Exception {
        awaitStartTask();
        idle();
        // With false and the default Remote Config values, the splash ad must be the one
        // displayed.
        app.showMainInternalAd(false);
        assertTrue(events().contains("splash_ad_display"));
        // Two initMainAd calls must load the first main ad only once.
        app.initMainAd();
        app.initMainAd();
        app.preloadAd();
        idle();
        assertEquals(1, Collections.frequency(events(), "main_one_ad_loaded"));
        assertEquals(3, Collections.frequency(events(), "splash_ad_loaded")); // start, reload on close, preloadAd
        // With true the main ad must be the one displayed.
        app.showMainInternalAd(true);
        assertTrue(events().contains("main_one_ad_display"));
    }

    @Test
    public void paidUserGetsNoAds() throws Exception {
        awaitStartTask();
        // Reflection forces the private flag, because stub billing always answers with no
        // purchase.
        Field subscribed = SubPurchaseManager.class.getDeclaredField("subscribed");
        subscribed.setAccessible(true);
        subscribed.set(SubPurchaseManager.getInstance(), true);
        try {
            assertFalse(AdsManager.isShowAd());
            app.initMainAd();
            idle();
            assertFalse(app.isAdReady());
            assertFalse(events().contains("main_one_ad_loaded"));
        } finally {
            // Restored in finally because the SubPurchaseManager singleton outlives this test.
            subscribed.set(SubPurchaseManager.getInstance(), false);
        }
    }

    @Test
    public void randomNumbersReachBothEndsAndPercentsKeepTheirBounds() {
        Set<Integer> numbers = new HashSet<>();
        // Across 300 draws, each of the six values is missed with probability (5/6)^300, which is
        // practically never.
        for (int i = 0; i < 300; i++) {
            numbers.add(RandomUtils.getRandomNum(0, 5));
            // Checks the bounds: 0 must never pass and 100 must always pass.
            assertFalse(RandomUtils.isSomePercent(0));
            assertTrue(RandomUtils.isSomePercent(100));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5)), numbers);
    }

    @Test
    public void installDateIsTodayUntilStored() {
        // commit, not apply, so the removal has finished before the install date is read.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("app_install_time").commit();
        assertEquals(DateUtil.getTodayString(), DateUtil.getInstallDate());
        // GregorianCalendar counts months from 0, so 4 is May, and noon keeps the date the same
        // once it is formatted in the default zone.
        Preferences.setLong("app_install_time", new GregorianCalendar(2020, 4, 17, 12, 0).getTimeInMillis());
        assertEquals("2020-05-17", DateUtil.getInstallDate());
    }
}
