/*
 * Loads and shows a rewarded ad for baseAd and tags each show with a caller-set type, so Bridge
 * can tell which reward completed or closed. loadAdByType builds one full-screen callback. When
 * RewardedAd.load succeeds, it attaches that callback and a paid listener. showByType shows the
 * stored ad; on reward, it posts completion to the GL thread and logs a stats event. Dismissal or
 * show failure clears mRewardedAd and returns to baseAd, whose onAdClosed and onAdFailToShow start
 * the next load.
 */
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdData extends baseAd {
    RewardedAd mRewardedAd;
    RewardedAdData(Context context, String id ,String name){
        super(context, id ,name);
    }

    /**
     * Set through setType before showAd; the same value goes to both Bridge.onRewardAdCompleted
     * and Bridge.onRewardAdClosed for that show.
     */
    int mType;
    public void setType(int type){mType = type;}

    public void loadAdByType() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Built once per load and attached to the ad stored in onAdLoaded; on dismissal, Bridge is
        // notified before baseAd starts reloading.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                Bridge.onRewardAdClosed(mType);
                RewardedAdData.super.onAdClosed();
                mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                mRewardedAd = null;
                RewardedAdData.super.onAdFailToShow();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                RewardedAdData.super.onAdOpened();
                MainActivity.allowShowOpenAd(false);
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdClicked() {

            }
        };
        RewardedAd.load(mActivity, this.mUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                // The callback must be on the ad before show is called, so it is attached as soon
                // as the ad arrives.
                mRewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                RewardedAdData.super.onAdLoaded();

                mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                        Bundle responseExtras = rewardedAd.getResponseInfo().getResponseExtras();
                        // Reports the unit id read from the ad itself, not mUnitId, which baseAd
                        // may switch on the next load.
                        RewardedAdData.super.onAdImpression(adValue, loadedAdapterResponseInfo, responseExtras,
                                mActivity, rewardedAd.getAdUnitId());
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mRewardedAd = null;
                RewardedAdData.super.onAdFailedToLoad(loadAdError.getCode());
            }
        });
    }

    public void showByType() {
        if(mRewardedAd != null){
            mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Bridge.onRewardAdCompleted is posted to the activity's GL thread instead of
                    // being called from this ad callback.
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Bridge.onRewardAdCompleted(mType);
                        }
                    });

                    Map<String, String> statsParam = new HashMap<String, String>();
                    statsParam.put("UnitId", mUnitId);
                    statsParam.put("FirstLaunch", mActivity.isFirstEnterGame ? "true" : "false");
                    // haveWatchTh is the status last passed to baseAd.showAd, -1 before any show.
                    statsParam.put("Times", String.valueOf(haveWatchTh));
                    Stats.event("ad_get_rewarded", statsParam);
                }
            });
        }
    }
}
