// Stand-in for Google Mobile Ads: a banner view; loads through AdServer, a click reaches the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onAdClicked());
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loadAd " + adUnitId + " size " + adSize);
        AdServer.request(getContext(), adUnitId, "banner", info -> {
            responseInfo = info;
            listener.onAdLoaded();
            // Each fill here pays a fixed 200 micros, unlike Google Mobile Ads, where the value
            // comes from the served ad.
            AdServer.paid(paidListener, 200);
        }, error -> listener.onAdFailedToLoad(error)); // the listener may be set after loadAd
    }
}
