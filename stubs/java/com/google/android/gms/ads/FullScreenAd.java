// Stand-in for Google Mobile Ads: what the full-screen formats share, including the show sequence.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

public abstract class FullScreenAd {
    private final String unitId;
    private final ResponseInfo info;
    private final long valueMicros;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String unitId, ResponseInfo info, long valueMicros) {
        this.unitId = unitId;
        this.info = info;
        this.valueMicros = valueMicros;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public ResponseInfo getResponseInfo() {
        return info;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    protected void present(Activity activity, Runnable reward) {
        Log.d(getClass().getSimpleName(), "show " + unitId + (shown ? " again" : "") + " on " + activity);
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1));
            return;
        }
        shown = true;
        // Show, reward and dismissal all run within this call, unlike Google Mobile Ads, where
        // they follow the user watching and closing the ad.
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        AdServer.paid(paidListener, valueMicros);
        if (reward != null) {
            reward.run();
        }
        callback.onAdDismissedFullScreenContent();
    }
}
