// Stand-in for Google Mobile Ads: an app-open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String unitId, ResponseInfo info) {
        super(unitId, info, 2500);
    }

    /**
     * The request argument is ignored here; the real SDK sends it with the load.
     */
    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdServer.request(context, unitId, "app_open",
                info -> callback.onAdLoaded(new AppOpenAd(unitId, info)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
