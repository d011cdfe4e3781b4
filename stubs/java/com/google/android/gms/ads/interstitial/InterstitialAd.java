// Stand-in for Google Mobile Ads: an interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String unitId, ResponseInfo info) {
        super(unitId, info, 3000);
    }

    /**
     * The request argument is ignored here; the real SDK sends it with the load.
     */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdServer.request(context, unitId, "interstitial",
                info -> callback.onAdLoaded(new InterstitialAd(unitId, info)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
