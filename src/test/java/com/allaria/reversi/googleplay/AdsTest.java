/*
 * Launches the app through AppRunner and checks each ad format end to end: interstitial rotation
 * and its remote-config switch, rewarded callbacks and reloads, app-open ads on return and their
 * expiry, native and banner views, load retries and paid-revenue reporting. Results are read from
 * three records: ShadowLog messages by tag, events recorded on FirebaseAnalytics, and the game
 * calls in AppRunner.nativeCalls(). paid ties the last two together for revenue.
 */
package com.allaria.reversi.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Unit ids in these tests are U with one digit appended, e.g. U + 3.
     */
    static final String U = "ca-app-pub-0000000000000000/000000000";

    /** This test's messages under a log tag that contain part. */
    static List<String> log(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.contains(part))
                .collect(Collectors.toList());
    }

    /**
     * Returns the bundles of every recorded Firebase event with that name, oldest first.
     */
    static List<Bundle> ev(String name) {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.stream()
                .filter(e -> e.first.equals(name)).map(e -> e.second).collect(Collectors.toList());
    }

    /**
     * Fails with IndexOutOfBoundsException when no event of that name was recorded.
     */
    static Bundle last(String name) {
        List<Bundle> l = ev(name);
        return l.get(l.size() - 1);
    }

    /** Once the paid events arrive, the newest went to Firebase and to the game with the same fields. */
    static void paid(String platform, String unit, double value) {
        // Idles first so that paid events posted to the main looper have arrived. Platform and
        // unit are compared as one joined string. The game call must repeat the same source, value
        // and currency in a fixed field order.
        AppRunner.idle();
        Bundle b = last("ad_impression_custom");
        assertEquals(platform + unit, b.getString("ad_platform") + b.getString("ad_unit_name"));
        assertEquals(value, b.getDouble("value"), 1e-9);
        List<String> c = log("NativeGame", "TrackAdValue");
        assertEquals("TrackAdValue[ad_platform, " + platform + ", ad_source, " + b.getString("ad_source")
                + ", ad_unit_name, " + unit + ", value, " + b.getDouble("value") + ", currency, "
                + b.getString("currency") + ", ad_impression_custom]", c.get(c.size() - 1));
    }

    /** Back to the app; Robolectric's restart() already runs onStart. */
    static void restart(ActivityController<MainActivity> c) {
        c.pause().stop().restart().resume();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void interstitialShowsRotateUnits() throws Exception {
        AppRunner.launch();
        assertEquals(1, log("Cocos2dxEngineDataManager", "OnLaunchAdLoaded").size());
        // Reads the active remote-config map by reflection so the test can flip
        // enbale_Interstitial between shows.
        Field f = FirebaseRemoteConfig.class.getDeclaredField("active");
        f.setAccessible(true);
        Map<String, String> config = (Map<String, String>) f.get(FirebaseRemoteConfig.getInstance());
        config.put("enbale_Interstitial", "false"); // remote config turns the launch ad off
        // With the switch false, unit 0 is not ready; once it is true, unit 0 is ready and shows.
        assertFalse(Bridge.isAdReady(0));
        Bridge.showAd(0, 1);
        config.put("enbale_Interstitial", "true");
        assertTrue(Bridge.isAdReady(0));
        Bridge.showAd(0, 1);
        for (int i = 0; i < 5; i++) {
            // Alternates units 1 and 4: i = 0, 2, 4 use 1 and i = 1, 3 use 4. It idles before each
            // show so reloads complete.
            int unit = i % 2 == 0 ? 1 : 4;
            AppRunner.idle();
            assertTrue(Bridge.isAdReady(unit));
            Bridge.showAd(unit, i);
        }
        // Only the launch ad logs ad_launch_open and ad_launch_close.
        assertEquals(Arrays.asList("onEvent: ad_launch_open", "onEvent: ad_launch_close"),
                log("TCAgent", "ad_launch"));
        paid("AdMob", U + 3, 0.003);
        // The expected requests are the launch unit first, then U + 3 five times, then U + 2 once,
        // seven in all.
        List<String> units = Arrays.asList(AdMob.getLaunchUnitId(), U + 3, U + 3, U + 3, U + 3, U + 3, U + 2);
        assertEquals(units.stream().map(u -> "request interstitial " + u).collect(Collectors.toList()),
                log("AdServer", "request interstitial"));
    }

    @Test
    public void rewardedShowRewardsOnGlThreadAndReloads() throws Exception {
        AppRunner.launch();
        // Each unit uses Times = unit * 10, e.g. 20 for unit 2, so the ad_get_rewarded bundle
        // shows which show it came from.
        for (int unit : new int[] {2, 3, 7, 8}) {
            int loads = ev("ad_rewarded_load").size();
            assertTrue(Bridge.isAdReady(unit));
            Bridge.showAd(unit, unit * 10);
            // onRewardAdClosed is reported straight away, but onRewardAdCompleted arrives only
            // after idle runs the posted callback.
            assertTrue(AppRunner.nativeCalls().contains("onRewardAdClosed[" + unit + "]"));
            assertFalse(AppRunner.nativeCalls().contains("onRewardAdCompleted[" + unit + "]"));
            AppRunner.idle();
            assertTrue(AppRunner.nativeCalls().contains("onRewardAdCompleted[" + unit + "]"));
            assertEquals(String.valueOf(unit * 10), last("ad_get_rewarded").getString("Times"));
            // Each show adds exactly one ad_rewarded_load, and every unit reports revenue as U + 4
            // at 0.006.
            assertEquals(loads + 1, ev("ad_rewarded_load").size());
            paid("AdMob", U + 4, 0.006);
        }
    }

    @Test
    public void appOpenShowsOnStartUnlessSkippedOrStale() throws Exception {
        ActivityController<MainActivity> c = AppRunner.launch();
        SharedPreferences prefs = c.get().getSharedPreferences("com.allaria.reversi.googleplay", 0);
        // allowShowOpenAd(false) suppresses the ad on the next return only. WatchOpenAppTh stays
        // 0, and the following restart shows the ad and counts 1 without the flag being set again.
        Bridge.allowShowOpenAd(false);
        restart(c);
        assertEquals(0, prefs.getInt("WatchOpenAppTh", 0));
        assertEquals(0, log("StatsEvent", "ad_AppOpenAd_show").size());
        restart(c);
        assertEquals(1, prefs.getInt("WatchOpenAppTh", 0));
        assertEquals(1, log("StatsEvent", "ad_AppOpenAd_show").size());
        paid("AdMob", U + 7, 0.0025);

        // A fresh AppOpenAdData is loaded, and its loadTime, in epoch milliseconds, is backdated
        // by reflection.
        AppOpenAdData ad = new AppOpenAdData(c.get(), U + 7, "AppOpenAd");
        ad.loadAd();
        AppRunner.idle();
        Field f = AppOpenAdData.class.getDeclaredField("loadTime");
        f.setAccessible(true);
        long fourHours = 4 * 3600000L;
        // An ad one minute short of four hours old is still ready; one four hours old is not.
        f.setLong(ad, System.currentTimeMillis() - fourHours + 60000);
        assertTrue(ad.isReady());
        f.setLong(ad, System.currentTimeMillis() - fourHours);
        assertFalse(ad.isReady());
    }

    @Test
    public void nativeAdShowsInTemplateAndCloseLoadsNext() throws Exception {
        MainActivity activity = AppRunner.launch().get();
        View container = activity.getNativeADContainer();
        int loads = ev("ad_NativeAd_load").size();
        // Showing unit 6 makes the container visible and reports revenue under that ad's own unit
        // id.
        assertTrue(Bridge.isAdReady(6));
        Bridge.showAd(6, 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        paid("AdMob", "ca-app-pub-1111111111111111/0000000006", 0.001);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Right after the show, unit 6 is not ready. With the network gone, the reload that idle
        // runs fails.
        shadowOf(cm).setActiveNetworkInfo(null); // the reload fails while the ad is on screen
        assertFalse(Bridge.isAdReady(6));
        AppRunner.idle();
        // closeNativeAd hides the container and destroys the shown ad once. It leaves two more
        // ad_NativeAd_load events than before the show.
        Bridge.closeNativeAd();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(1, log("NativeAd", "destroy").size());
        assertEquals(loads + 2, ev("ad_NativeAd_load").size());
    }

    @Test
    public void bannerShowsHidesClicksAndCloses() throws Exception {
        ActivityController<MainActivity> c = AppRunner.launch();
        ViewGroup parent = c.get().getAdParentView();
        // The banner is the parent's first child, an AdView, and it reports revenue as U + 1 at
        // 0.0002.
        View banner = parent.getChildAt(0);
        assertTrue(banner instanceof AdView);
        paid("AdMob", U + 1, 0.0002);
        // hideBannerAd sets GONE and showBannerAd sets VISIBLE on the same view.
        Bridge.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        Bridge.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The click event names the banner unit. Even with app-open ads allowed, a return right
        // after a banner click shows none.
        Bridge.allowShowOpenAd(true);
        banner.performClick();
        assertEquals(U + 1, last("click_banner_ad").getString("UnitId"));
        restart(c);
        assertEquals(0, log("StatsEvent", "ad_AppOpenAd_show").size());

        // closeAd removes the banner only while its parent is visible, and then also sets the
        // parent to GONE.
        parent.setVisibility(View.INVISIBLE);
        Bridge.closeAd();
        assertEquals(1, parent.getChildCount());
        parent.setVisibility(View.VISIBLE);
        Bridge.closeAd();
        assertEquals(0, parent.getChildCount());
        assertEquals(View.GONE, parent.getVisibility());
    }

    @Test
    public void failedLoadRetriesOnceAfterFiveSeconds() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Launching offline makes the first loads fail, and the rewarded TATrackAd entry for U + 4
        // ends in rewarded, 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppRunner.launch();
        assertTrue(AppRunner.nativeCalls()
                .contains("TATrackAd[" + U + 4 + ", true, false, false, false, rewarded, 2]"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Five seconds after going back online, the retry succeeds. Each ad_rewarded_ message is
        // cut after its first space and the 12-character ad_rewarded_ prefix, so onEvent:
        // ad_rewarded_load gives load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("load", "first_failed", "failed", "load", "success", "success_by_try"),
                log("TCAgent", "ad_rewarded_").stream().map(m -> m.split(" ")[1].substring(12))
                        .collect(Collectors.toList()));
        assertTrue(AppRunner.nativeCalls()
                .contains("TATrackAd[" + U + 4 + ", false, true, true, true, rewarded, -1]"));
        // Ten more seconds bring no further interstitial request: the failed load is retried once,
        // making two requests in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // no third interstitial try
        assertEquals(2, log("AdServer", "request interstitial").size());
    }

    @Test
    public void maxRevenueGoesToFirebaseAndGame() throws Exception {
        // A MaxAd reporting 0.5 from network Net, in banner format, for unit max.
        AppRunner.launch().get().onAdRevenuePaid(new MaxAd() {
            public double getRevenue() {
                return 0.5;
            }

            public String getNetworkName() {
                return "Net";
            }

            public MaxAdFormat getFormat() {
                return MaxAdFormat.BANNER;
            }

            public String getAdUnitId() {
                return "max";
            }
        });
        // The paid event carries platform appLovin. ad_source and ad_format come from the network
        // name and format, giving NetBANNER.
        paid("appLovin", "max", 0.5);
        assertEquals("NetBANNER", last("ad_impression_custom").getString("ad_source")
                + last("ad_impression_custom").getString("ad_format"));
    }
}
