/*
 * Loads and shows one Google Mobile Ads interstitial and relays its load, show, click, close and
 * revenue events to the baseAd parent. When the ad is flagged as the launch ad, these events also
 * go to Stats. loadAdByType builds a full-screen callback, picks the unit id and stores the loaded
 * ad in mInterstitialAd. showByType shows whatever is stored. The field is cleared on dismissal,
 * on a failure to show and on a failure to load, so showByType does nothing until another load
 * succeeds.
 */
package com.allaria.reversi.googleplay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxEngineDataManager;

public class InterstitialAdData extends baseAd {

    /**
     * Null until a load succeeds, and null again after dismissal or any failure. showByType only
     * acts when it is non-null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set through setLaunch. It only gates the ad_launch_* Stats events and does not affect which
     * unit id is loaded.
     */
    boolean mIsLaunch = false;

    InterstitialAdData(Context context, String unitId, String adName) {
        super(context, unitId, adName);
    }

    @Override
    public void loadAdByType() {


        try {
            // Built before the load so it can be attached to the loaded ad. Its handlers reach
            // baseAd through InterstitialAdData.super, because plain super inside an anonymous
            // class would mean FullScreenContentCallback.
            FullScreenContentCallback callBack = new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    InterstitialAdData.super.onAdClicked();

                    if (mIsLaunch)
                        Stats.event("ad_launch_touch");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    mInterstitialAd = null;

                    if (mIsLaunch)
                        Stats.event("ad_launch_close");

                    InterstitialAdData.super.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    mInterstitialAd = null;
                    InterstitialAdData.super.onAdFailToShow();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    InterstitialAdData.super.onAdOpened();

                    if (mIsLaunch)
                        Stats.event("ad_launch_open");

                    // Clears the static flag, so the next MainActivity.onStart after the
                    // interstitial closes skips the app-open ad once and turns the flag back on.
                    MainActivity.allowShowOpenAd(false);
                }
            };

            String adId = mUnitId;

            // Example: when Bridge reports 0 plays for mAdName, AdMob's launch unit id replaces
            // mUnitId for this request only. Any other count keeps mUnitId.
            if(Bridge.getAdPlayTimes(mAdName) == 0) {
                //第一次才需要替换开屏广告ID
                adId = AdMob.getLaunchUnitId();
                Log.d("AdMob", "用户第一次插屏广告切换id： " + mUnitId + " To " + adId);
            }

                InterstitialAd.load(mActivity, adId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            // The paid-event listener reads its own ad, which the field may no
                            // longer hold when revenue arrives.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(callBack);
                            InterstitialAdData.super.onAdLoaded();
                            // Every successful load sends OnLaunchAdLoaded to the Cocos2d-x side,
                            // whether or not mIsLaunch is set.
                            Cocos2dxEngineDataManager.dispathWithCustomEvent("OnLaunchAdLoaded");
                            mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                    ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                                    AdapterResponseInfo loadedAdapterResponseInfo =
                                            responseInfo.getLoadedAdapterResponseInfo();
                                    Bundle bundle = interstitialAd.getResponseInfo().getResponseExtras();


                                    // The revenue, the adapter that served the ad, the response
                                    // extras and the ad's own unit id are forwarded. That unit id
                                    // may be the launch id rather than mUnitId.
                                    InterstitialAdData.super.onAdImpression(adValue, loadedAdapterResponseInfo, bundle, mActivity, interstitialAd.getAdUnitId());
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            //  Handle the error
                            mInterstitialAd = null;
                            // Only the numeric error code reaches the parent. The message and
                            // domain of LoadAdError are not passed on.
                            InterstitialAdData.super.onAdFailedToLoad(loadAdError.getCode());
                        }
                    });

        } catch (Exception e) {
            // An exception thrown while setting up or starting the load is only printed.
            // mInterstitialAd is left unchanged and no failure is reported to the parent.
            e.printStackTrace();
        }

    }

    @Override
    public void showByType() {
        // Show the ad if it's ready

        if (mInterstitialAd != null) {
            // Errors while showing come back through onAdFailedToShowFullScreenContent. When
            // nothing is loaded, the call is skipped silently.
            mInterstitialAd.show(mActivity);
        }
    }

    public void setLaunch(boolean launch) {
        // The flag is read when show, click and dismiss events fire. Setting it before showByType
        // makes those events count as launch events.
        mIsLaunch = launch;
    }
}
