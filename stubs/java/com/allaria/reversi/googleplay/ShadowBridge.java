// Stand-in for the native half of Bridge (the C++ game): a Robolectric shadow, named in
// robolectric.properties, that answers Bridge's static native calls. Each call is logged with its
// arguments under the tag "NativeGame"; the game keeps only the ad show counts it is asked for.
package com.allaria.reversi.googleplay;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Bridge.class, isInAndroidSdk = false)
public class ShadowBridge {
    /**
     * Show counts keyed by adEntry, not adType, and raised only by TrackADShow; getAdPlayTimes
     * reads the same key and gives 0 for an entry never shown. Every other method here only logs
     * its call and changes nothing.
     */
    private static final Map<String, Integer> adShows = new HashMap<>();

    private static void call(String name, Object... args) {
        Log.d("NativeGame", name + Arrays.toString(args));
    }

    @Implementation
    protected static void InitCPP() {
        call("InitCPP");
    }

    @Implementation
    protected static void OnNetWorkChanged() {
        call("OnNetWorkChanged");
    }

    @Implementation
    protected static void openDaily() {
        call("openDaily");
    }

    @Implementation
    protected static void hideRemoveAdsBtn() {
        call("hideRemoveAdsBtn");
    }

    @Implementation
    protected static void onInternetConnect(int result) {
        call("onInternetConnect", result);
    }

    @Implementation
    protected static void onRewardAdClosed(int unitType) {
        call("onRewardAdClosed", unitType);
    }

    @Implementation
    protected static void onRewardAdCompleted(int unitType) {
        call("onRewardAdCompleted", unitType);
    }

    @Implementation
    protected static synchronized int getAdPlayTimes(String unitType) {
        int times = adShows.getOrDefault(unitType, 0);
        call("getAdPlayTimes", unitType, times);
        return times;
    }

    @Implementation
    protected static void TATrackAd(String event, boolean autorealod, boolean isReady, boolean isCache,
                                    boolean isStartcache, String placeId, int loadType) {
        call("TATrackAd", event, autorealod, isReady, isCache, isStartcache, placeId, loadType);
    }

    @Implementation
    protected static void setAdvertisingId(String adid) {
        call("setAdvertisingId", adid);
    }

    @Implementation
    protected static void setUserPseudoId(String userPseudoId) {
        call("setUserPseudoId", userPseudoId);
    }

    @Implementation
    protected static void TrackPressmison(String prefix, String value) {
        call("TrackPressmison", prefix, value);
    }

    @Implementation
    protected static void TrackLunchWay() {
        call("TrackLunchWay");
    }

    @Implementation
    protected static synchronized void TrackADShow(String adType, String adEntry) {
        adShows.merge(adEntry, 1, Integer::sum);
        call("TrackADShow", adType, adEntry);
    }

    @Implementation
    protected static void TrackAdValue(String platformKey, String platform, String sourceKey, String source,
                                       String unitKey, String unit, String valueKey, double value,
                                       String currencyKey, String currency, String eventName) {
        call("TrackAdValue", platformKey, platform, sourceKey, source, unitKey, unit, valueKey,
                value, currencyKey, currency, eventName);
    }

    @Implementation
    protected static void analysisRankData(String data, String dataType) {
        call("analysisRankData", data, dataType);
    }
}
