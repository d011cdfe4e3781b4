// Stand-in for Google Mobile Ads: a rewarded ad; showing it grants one reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String unitId, ResponseInfo info) {
        super(unitId, info, 6000);
    }

    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdServer.request(context, unitId, "rewarded",
                info -> callback.onAdLoaded(new RewardedAd(unitId, info)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward is fixed as type "reward", amount 1; the real SDK grants the type and amount
        // set for the ad unit.
        present(activity, () -> listener.onUserEarnedReward(new RewardItem("reward", 1)));
    }
}
