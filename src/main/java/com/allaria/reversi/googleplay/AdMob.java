/*
 * Creates and holds the app's AdMob ad objects and exposes them to the rest of the app through
 * integer unit codes shared by isReady and show. There is one holder per unit id, kept in a
 * separate map for each format. Construction sets mediation privacy flags and test devices and
 * loads the interstitial at once. Seven seconds after SDK initialization completes, it loads the
 * rewarded and app-open ads and, when showBanner is set, the banner. Callers check isReady with a
 * code before calling show with the same code. onPaidEventAdmob reports paid ad events to Firebase
 * Analytics and the Bridge, and static helpers measure the navigation bar and detect gesture
 * navigation.
 */
package com.allaria.reversi.googleplay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdMob {
    public static final String LOG_TAG = "AdMob";
    /**
     * These unit ids serve as keys of the holder maps below and are passed to the SDK.
     * GAME_OVER_NOT_WIN keys the single interstitial holder, whose unit-change plan also names
     * LAUNCH_UNIT_ID and GAME_OVER_NOT_WIN_1.
     */
    private static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String LAUNCH_UNIT_ID = "ca-app-pub-0000000000000000/0000000005";
    private static final String GAME_OVER_NOT_WIN = "ca-app-pub-0000000000000000/0000000002";
    private static final String GAME_OVER_NOT_WIN_1 = "ca-app-pub-0000000000000000/0000000003";

    private static final String HINT_REWARD_UNIT_ID = "ca-app-pub-0000000000000000/0000000004";
    private static final String OPENAPPAD_UNIT_ID = "ca-app-pub-0000000000000000/0000000007";
    private static final String NATIVE_UNIT_ID = "ca-app-pub-1111111111111111/0000000006";
    /**
     * Used both as the Android context and for MainActivity members such as getAdParentView and
     * isFirstEnterGame.
     */
    private MainActivity mContext = null;
    private FrameLayout mFrameLayout = null;
    FrameLayout adFrameLayout = null;
    private Handler mHandler = null;
    private AdView bannerView = null;
    FrameLayout.LayoutParams bottomBannerAdParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    private boolean mIsBannerVisible = false;
    private boolean mShowBanner;
    /**
     * Loading the same id again replaces the earlier holder. In this class each map only ever
     * receives the one constant passed by its load method.
     */
    private HashMap<String, InterstitialAdData> mInterstitialAds = new HashMap();
    private HashMap<String, RewardedAdData> mRewardAds = new HashMap();
    private HashMap<String, AppOpenAdData> mOpenAppAds = new HashMap();
    private HashMap<String, NativeAdData> mNativeAds = new HashMap();
    int bottomNotchHeight;
    /**
     * Builds an anchored adaptive banner size for the current orientation from the screen width in
     * density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated: a 1080-pixel-wide screen at density 2.625
        // gives 411.
        int adWidth = (int) (widthPixels / density);


      return  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }
    /**
     * Same as getNavigationBarHeight, with the activity passed as its context.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }
    /**
     * Picks the Settings.Global key that navigationGestureEnabled reads by comparing Build.BRAND
     * case-insensitively against four brand names. An empty brand and every unlisted brand get the
     * same key as the first branch, and two of the brands share a key.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) return "navigationbar_is_min";
        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }
    /**
     * Reads the platform's navigation_bar_height dimension in pixels. getIdentifier returns 0 when
     * no such resource exists, so the result stays 0 then. This is the resource value and does not
     * depend on whether the bar is currently showing.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Returns 0 when gesture navigation is reported, otherwise the bar height. In that second case
     * the context is cast to Activity, so the caller must pass an Activity.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        } else {
            return getCurrentNavigationBarHeight(((Activity) context));
        }
    }
    /**
     * A missing navigation bar background view gives false; only a VISIBLE view counts as shown.
     */
    public static boolean isNavigationBarShown(Activity activity) {
        View navigationBar = activity.findViewById(android.R.id.navigationBarBackground);
        if (navigationBar == null) {
            return false;
        }
        int visibility = navigationBar.getVisibility();
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }
    /**
     * The activity, layout and banner flag are stored before init runs, because init and the
     * delayed loads it schedules read them.
     */
    AdMob(MainActivity context, FrameLayout layout, boolean showBanner) {
        mContext = context;
        mFrameLayout = layout;
        mShowBanner = showBanner;
        // This handler uses the main looper, so the delayed loads posted in init run on the UI
        // thread, where the banner view is created and added to mFrameLayout.
        mHandler = new Handler(Looper.getMainLooper());
        bottomNotchHeight = 0;

        init();
    }

    /**
     * Sets up the SDK in order: test devices and privacy flags first, then the interstitial load,
     * then MobileAds.initialize, whose callback schedules the remaining loads.
     */
    private void init() {
        // These device ids are registered below through RequestConfiguration so that the listed
        // devices receive test ads.
        final List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("22C0F8DDF5427A1F83437595D2D8D3D0");
        testDeviceIds.add("BB9273C710999E72A07EAABEBF213760");
        testDeviceIds.add("B2C2D4CBB8A81FE770180A218006998A");
        testDeviceIds.add("3D044C45618B8F176D61A40BE345BEB5");
        testDeviceIds.add("4F69277F72E4A9DED3F2B2B342CB2DB9");
        testDeviceIds.add("B07997B1B0D792CD46E4011665614FC4");
        testDeviceIds.add("85CB7AB8A909407988072DCD083334D6");
        testDeviceIds.add("D2450FFD1A53F221E8223E4DA3079F3A");
        testDeviceIds.add("E56F3BE4FE260B0CB7B893ED50664815");


        // Consent values are fixed here. For AppLovin: consent granted, not age restricted,
        // do-not-sell off. For Vungle, the CCPA and GDPR flags are set to true.
        boolean isUserAgeRestricted = false;
        boolean hasUserConsent = true;
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, mContext);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isUserAgeRestricted, mContext);
        AppLovinPrivacySettings.setDoNotSell(false, mContext);
        VunglePrivacySettings.setCCPAStatus(true);
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");


        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // Set before any load, so every later request, including the interstitial below, uses the
        // test-device list.
        MobileAds.setRequestConfiguration(requestConfiguration);

        final AdRequest testRequest = new AdRequest.Builder().build();

        // Used only to log when the current device is one of the listed test devices.
        final boolean isTestDevice = testRequest.isTestDevice(mContext);
        if (isTestDevice) {
            Log.d(LOG_TAG, "当前为测试设备");
        }

        // Loaded right away, before initialize is called, so its holder exists from construction
        // on. Show codes 0, 1 and 4 rely on this, since they call get on the map without a
        // containsKey check.
        loadInterstitialAd(GAME_OVER_NOT_WIN);

        Log.d(LOG_TAG, "------------------------------------------------------");

        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Remaining ad formats are loaded with a delay after SDK initialization
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rewarded, app-open and banner loads start 7 seconds after initialization
                        // completes. Until then their isReady codes return false and bannerView
                        // stays null, so setBannerAdsVisible does nothing. Without showBanner the
                        // banner is never loaded.
                        try {
                            loadRewardAd(HINT_REWARD_UNIT_ID);
                            loadOpenAppAd(OPENAPPAD_UNIT_ID);
                            if (mShowBanner)
                                bannerView = loadBannerAd(BANNER_UNIT_ID);
                        } catch (Exception e) {
                        }
                    }
                }, 7000L);
            }
        });
    }

    /**
     * Reads the integer setting named by getDeviceInfo, defaulting to 0 when it is absent; any
     * nonzero value means gesture navigation is on.
     */
    public static boolean navigationGestureEnabled(Context context) {
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }
    /**
     * Logs a paid ad event as ad_impression_custom to Firebase Analytics and forwards the same
     * platform, source, unit, value and currency to Bridge.TrackAdValue.
     */
    public static void onPaidEventAdmob(AdValue value, AdapterResponseInfo loadedAdapterResponseInfo, Bundle extraData, MainActivity mContext, String unitId) {

        // Converts the micro amount to currency units, so despite its name valueMicros holds the
        // converted value: 25000 micros become 0.025.
        double valueMicros = value.getValueMicros() * Math.pow(10.0, -6.0);
        String currencyCode = value.getCurrencyCode();
        int precisionType = value.getPrecisionType();

        String adSourceName = loadedAdapterResponseInfo.getAdSourceName();
        String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
        String adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
        String adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();

        String mediationGroupName = extraData.getString("mediation_group_name");
        String mediationABTestName = extraData.getString("mediation_ab_test_name");
        String mediationABTestVariant = extraData.getString("mediation_ab_test_variant");

        String eventName = "ad_impression_custom";

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle bundle = new Bundle();

        bundle.putString("ad_platform", "AdMob");
        bundle.putString("ad_source", adSourceName);
        // The unit id itself is sent as ad_unit_name.
        bundle.putString("ad_unit_name", unitId);

        bundle.putDouble("value", valueMicros);
        bundle.putString("currency", currencyCode);
        firebaseAnalytics.logEvent(eventName, bundle);
        Bridge.TrackAdValue("ad_platform", "AdMob",
                "ad_source", adSourceName,
                "ad_unit_name", unitId,
                "value", valueMicros,
                "currency", currencyCode,
                eventName);

    }
    /**
     * Logs a load failure with a fixed message for four AdRequest error codes; any other code logs
     * with an empty message. An invalid request is logged twice, once on its own and once with the
     * unit id.
     */
    public static void showErrorLog(int reason, String unitId, String unitName) {
        String text = "";

        switch (reason) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                text = "内部出现问题";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                text = "广告请求无效";
                Log.d(LOG_TAG, unitName + " 广告请求无效");
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                text = "网络连接错误，广告请求失败";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                text = "广告请求成功，但由于缺少广告资源，未返回广告";
                break;
        }
        Log.d(LOG_TAG, unitName + " " + text + " " + unitId);
    }
    /**
     * An id with no holder in the map does nothing; the same holds for native ads below.
     */
    private void showInterstitialAd(String unitId, int position) {
        if (mInterstitialAds.containsKey(unitId)) {
            mInterstitialAds.get(unitId).showAd(position);
        }
    }

    private void showNativeAd(String unitId, int position) {
        if (mNativeAds.containsKey(unitId)) {
            mNativeAds.get(unitId).showAd(position);
        }
    }

    /**
     * The reward type is the show code itself (2, 3, 7 or 8 from show). It is set on the shared
     * rewarded holder just before showAd, so it matches this call.
     */
    private void showRewardAd(String unitId, int rewardType, int position) {
        if (mRewardAds.containsKey(unitId)) {
            mRewardAds.get(unitId).setType(rewardType);
            mRewardAds.get(unitId).showAd(position);
        }
    }

    /**
     * The holder must be put in the map before loadInterstitialAdUnitData runs, because that
     * method fetches it back by GAME_OVER_NOT_WIN; reversing the two would hit a null entry. That
     * method always targets GAME_OVER_NOT_WIN, whatever unitId is given.
     */
    private void loadInterstitialAd(String unitId) {
        InterstitialAdData adData = new InterstitialAdData(mContext, unitId, "interstitial");
        mInterstitialAds.put(unitId, adData);
        loadInterstitialAdUnitData();
        adData.loadAd();
    }

    public void onResume() {}

    public void onPause() {}

    /**
     * Clears and hides the activity's ad container only when it is visible and has children;
     * otherwise nothing changes.
     */
    public void closeAd() {
        ViewGroup adParentView = mContext.getAdParentView();
        if (adParentView.getVisibility() == View.VISIBLE && adParentView.getChildCount() > 0) {
            adParentView.removeAllViews();
            adParentView.setVisibility(View.GONE);
        }
    }
    /**
     * Runs on the UI thread because it touches views. It does nothing until loadGameOverNativeAd
     * has created the native holder.
     */
    public void closeNativeAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (mNativeAds.containsKey(NATIVE_UNIT_ID)) {
                    mNativeAds.get(NATIVE_UNIT_ID).closeNativeAd();
                }
            }
        });
    }
    /**
     * Each call creates a new native holder that replaces the stored one, so isReady(6) reflects
     * only the latest load.
     */
    public void loadGameOverNativeAd() {
        loadNativeAd(NATIVE_UNIT_ID);
        Log.d(LOG_TAG, "Load GameOverNativeAd");
    }
    private void loadNativeAd(String unitId) {
        NativeAdData nativeAdData = new NativeAdData(mContext, unitId, "NativeAd");
        mNativeAds.put(unitId, nativeAdData);
        nativeAdData.loadAd();
    }

    /**
     * Maps the unit codes shared with show to a holder and asks whether its ad is ready. Codes 0,
     * 1 and 4 use the interstitial holder, 2, 3, 7 and 8 the rewarded holder, 5 app open and 6
     * native. A code whose holder does not exist yet, or an unknown code, gives false.
     */
    boolean isReady(int unit) {
        boolean isReady = false;
        switch (unit) {
            case 0:
                // Code 0 is ready only while FirebaseHelper.GetEnableOpenAppInterstital returns
                // true, and unlike code 1 it leaves the launch flag alone.
                if (FirebaseHelper.GetEnableOpenAppInterstital() && mInterstitialAds.containsKey(GAME_OVER_NOT_WIN)) {
                    isReady = mInterstitialAds.get(GAME_OVER_NOT_WIN).isReady();
                } else
                    isReady = false;
                break;
            case 1:
                if (mInterstitialAds.containsKey(GAME_OVER_NOT_WIN)) {
                    // Checking code 1 also clears the holder's launch flag; code 4 asks the same
                    // holder without changing it.
                    mInterstitialAds.get(GAME_OVER_NOT_WIN).setLaunch(false);
                    isReady = mInterstitialAds.get(GAME_OVER_NOT_WIN).isReady();
                } else {
                    isReady = false;
                }
                break;
            case 2:
            case 3:
            case 7:
            case 8:
                // The four reward codes share one rewarded holder, which exists only after the
                // delayed load in init.
                isReady = mRewardAds.containsKey(HINT_REWARD_UNIT_ID) && mRewardAds.get(HINT_REWARD_UNIT_ID).isReady();
                break;
            case 4:
                if (mInterstitialAds.containsKey(GAME_OVER_NOT_WIN)) {
                    isReady = mInterstitialAds.get(GAME_OVER_NOT_WIN).isReady();
                } else {
                    isReady = false;
                }
                break;
            case 5:
                if (mOpenAppAds.containsKey(OPENAPPAD_UNIT_ID)) {
                    isReady = mOpenAppAds.get(OPENAPPAD_UNIT_ID).isReady();
                } else {
                    isReady = false;
                }
                break;
            case 6:
                if (mNativeAds.containsKey(NATIVE_UNIT_ID)) {
                    isReady = mNativeAds.get(NATIVE_UNIT_ID).isReady();
                } else
                    isReady = false;
                break;
            default:
                isReady = false;
                break;
        }

        return isReady;
    }
    /**
     * Creates an adaptive banner for unitId, starts its load, attaches click and paid-event
     * listeners and adds it to mFrameLayout. It must run on the UI thread because it creates and
     * adds a view; init keeps the returned view as bannerView.
     */
    public AdView loadBannerAd(String unitId)
    {

        AdSize adSize = getAdSize();
        AdView bannerAdView = new AdView(mContext);
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A banner click calls MainActivity.allowShowOpenAd with false and records
                // click_banner_ad with the unit id and the first-entry flag.
                MainActivity.allowShowOpenAd(false);
                Map<String, String> params = new HashMap<>();
                params.put("UnitId", unitId);
                params.put("FirstLaunch", mContext.isFirstEnterGame ? "true" : "false");
                Stats.event("click_banner_ad", params);
            }
        });

        bannerAdView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {

                // Reads the banner's latest response info for the ad source and mediation extras
                // and reports under the banner's own unit id.
                AdMob.onPaidEventAdmob(adValue, bannerAdView.getResponseInfo().getLoadedAdapterResponseInfo(), bannerAdView.getResponseInfo().getResponseExtras(), mContext, bannerAdView.getAdUnitId());

            }
        });
        // Added as a child of the layout given to the constructor; it stays visible unless
        // setBannerAdsVisible hides it.
        mFrameLayout.addView(bannerAdView);
        return bannerAdView;
    }


    /**
     * Posts the change to the UI thread so any thread may call this. Before the delayed load, or
     * when showBanner is false, bannerView is null and the call is ignored.
     */
    public void setBannerAdsVisible(boolean _IsVisible) {
        if (bannerView != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!_IsVisible)
                    {
                        bannerView.setVisibility(View.GONE);
                    }
                    else
                    {
                        bannerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    /**
     * Uses the same codes as isReady; callers should check isReady with the same code first.
     * Unknown codes are only logged.
     */
    public void show(int unit, int position) {
        switch (unit) {
            case 0:
                // When the remote flag is off, code 0 shows nothing.
                if (FirebaseHelper.GetEnableOpenAppInterstital()) {
                    // Codes 0, 1 and 4 show the same interstitial holder and differ only in the
                    // launch flag set first: true for 0, false for 1 and 4.
                    mInterstitialAds.get(GAME_OVER_NOT_WIN).setLaunch(true);
                    showInterstitialAd(GAME_OVER_NOT_WIN, position);
                }
                break;
            case 1:
                mInterstitialAds.get(GAME_OVER_NOT_WIN).setLaunch(false);
                showInterstitialAd(GAME_OVER_NOT_WIN, position);
                break;
            // Reward codes 2, 3, 7 and 8 each pass their own code as the reward type.
            case 2:
                showRewardAd(HINT_REWARD_UNIT_ID, unit, position);
                break;
            case 3:
                showRewardAd(HINT_REWARD_UNIT_ID, unit, position);
                break;
            case 4:
                mInterstitialAds.get(GAME_OVER_NOT_WIN).setLaunch(false);
                showInterstitialAd(GAME_OVER_NOT_WIN, position);
                break;
            case 5:
                showOpenAppAd(OPENAPPAD_UNIT_ID, position);
                break;
            case 6:
                showNativeAd(NATIVE_UNIT_ID, position);
                break;
            case 7:
                showRewardAd(HINT_REWARD_UNIT_ID, unit, position);
                break;

            case 8:
                showRewardAd(HINT_REWARD_UNIT_ID, unit, position);
                break;

            default: {
                Log.d(LOG_TAG, "unknown unit:" + unit);
                break;
            }
        }

    }

    /**
     * Ignored until the delayed load in init has added the app-open holder.
     */
    public void showOpenAppAd(String unitId, int position) {
        if (mOpenAppAds.containsKey(unitId)) {
            mOpenAppAds.get(unitId).showAd(position);
        }
    }
    /**
     * Replaces any holder already stored under unitId and starts its load; loadRewardAd below
     * works the same way.
     */
    private void loadOpenAppAd(String unitId) {
        AppOpenAdData openAdData = new AppOpenAdData(mContext, unitId, "AppOpenAd");
        mOpenAppAds.put(unitId, openAdData);
        openAdData.loadAd();
    }
    private void loadRewardAd(String unitId) {
        RewardedAdData adData = new RewardedAdData(mContext, unitId, "rewarded");
        mRewardAds.put(unitId, adData);
        adData.loadAd();
    }
    /**
     * Builds the unit-change plan for the interstitial holder: LAUNCH_UNIT_ID at show count 0,
     * GAME_OVER_NOT_WIN_1 for counts 1 to 5, and GAME_OVER_NOT_WIN as the reserve. No default id
     * is set, so from count 6 on calculateAdUnit returns null. This list does not contain null, so
     * getCurrentAdUnit then returns GAME_OVER_NOT_WIN.
     */
    private void loadInterstitialAdUnitData() {
        AdUnitChangeData adUnitChangeData = new AdUnitChangeData();
        AdData adData1 = new AdData();
        AdData adData2 = new AdData();
        adData1.setUnitId(LAUNCH_UNIT_ID);
        adData1.setMaxLoadCount(1);
        adData2.setUnitId(GAME_OVER_NOT_WIN_1);
        adData2.setMaxLoadCount(5);
        List<AdData> adDataList = new ArrayList<>();
        adDataList.add(adData1);
        adDataList.add(adData2);
        adUnitChangeData.setAdData(adDataList);
        adUnitChangeData.setReserveUnitId(GAME_OVER_NOT_WIN);
        adUnitChangeData.setAvailableUnit(Arrays.asList(GAME_OVER_NOT_WIN, GAME_OVER_NOT_WIN_1, LAUNCH_UNIT_ID));
        adUnitChangeData.setEnableAutoChange(true);
        // Requires the GAME_OVER_NOT_WIN holder to already be in the map, which loadInterstitialAd
        // ensures by putting it there first.
        mInterstitialAds.get(GAME_OVER_NOT_WIN).loadAdUnitChangeData(adUnitChangeData);
    }

    public void OnFetchedAdUnitChangeData() {
    }

    /**
     * Static, so other classes can read LAUNCH_UNIT_ID without an instance.
     */
    public static String getLaunchUnitId() {
        return LAUNCH_UNIT_ID;
    }

}
