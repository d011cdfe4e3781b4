package com.allaria.reversi.googleplay;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Wraps one app open ad and its load time. The ad counts as ready only while the base class says
 * so and the ad is less than four hours old.
 */
public class AppOpenAdData extends baseAd {
    private long loadTime = 0L;
    private AppOpenAd mAppOpenAd = null;

    AppOpenAdData(Context context, String unitId, String adName) {
        super(context, unitId, adName);
    }

    /**
     * Checks whether the ad is ready and was loaded less than the given number of hours ago.
     *
     * @param numHours The maximum age of the loaded ad, in hours.
     * @return true if the ad is ready and was loaded less than numHours hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        if (!mIsReady) {
            return false;
        }
        // Four hours is 4 × 3,600,000 = 14,400,000 ms. If the clock moves backwards, the
        // difference is negative and the ad still counts as fresh.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    @Override
    public boolean isReady() {
        // The base check runs first, so the age check is skipped when the base already reports not
        // ready.
        return super.isReady() && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void loadAdByType() {
        try {
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has successfully loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            mAppOpenAd = ad;
                            // The ad and its load time are stored before the base class is
                            // notified, so any readiness check it triggers sees the new ad and
                            // time.
                            loadTime = (new Date()).getTime();
                            AppOpenAdData.super.onAdLoaded();
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {


                            AppOpenAdData.super.onAdFailedToLoad(loadAdError.getCode());

                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            // An exception while starting the load is only printed. The base class gets no failure
            // callback in that case.
            AppOpenAd.load(mActivity, mUnitId, request, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showByType() {
        // Without a loaded ad nothing is shown and no callback reaches the base class.
        if (mAppOpenAd != null) {
            final AppOpenAd shownAd = mAppOpenAd;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.

                            AppOpenAdData.super.onAdClosed();
                            // Closing the ad allows open ads to be shown again.
                            MainActivity.allowShowOpenAd(true);
                            mAppOpenAd = null;

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            mAppOpenAd = null;

                            AppOpenAdData.super.onAdFailToShow();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AppOpenAdData.super.onAdOpened();

                        }
                    };
            // Both listeners are attached before show() so that events raised during showing are
            // caught.
            mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {


                    AdapterResponseInfo loadedAdapterResponseInfo = shownAd.getResponseInfo().getLoadedAdapterResponseInfo();
                    Bundle responseInfo = shownAd.getResponseInfo().getResponseExtras();
                    AppOpenAdData.super.onAdImpression(adValue, loadedAdapterResponseInfo, responseInfo, mActivity, shownAd.getAdUnitId());
                }
            });

            mAppOpenAd.show(mActivity);

        }
    }
}
