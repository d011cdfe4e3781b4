// Stand-in for Google Mobile Ads: a native ad; shown in a view, it records an impression and a paid event.
package com.google.android.gms.ads.nativead;

import android.util.Log;

import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final ResponseInfo info;
    private OnPaidEventListener paidListener;

    public NativeAd(ResponseInfo info) {
        this.info = info;
    }

    public ResponseInfo getResponseInfo() {
        return info;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void recordImpression() {
        Log.d("NativeAd", "impression");
        AdServer.paid(paidListener, 1000);
    }

    public void destroy() {
        Log.d("NativeAd", "destroy");
        paidListener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
