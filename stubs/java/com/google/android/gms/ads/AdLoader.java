// Stand-in for Google Mobile Ads: loads native ads through AdServer.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private Context context;
    private String unitId;
    private NativeAd.OnNativeAdLoadedListener onLoaded;
    private AdListener listener = new AdListener() {
    };

    public void loadAd(AdRequest request) {
        Log.d("AdLoader", "loadAd " + unitId);
        // Fills whenever online and fails with a network error otherwise, never a no-fill, unlike
        // Google Mobile Ads.
        AdServer.request(context, unitId, "native",
                info -> onLoaded.onNativeAdLoaded(new NativeAd(info)), listener::onAdFailedToLoad);
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String unitId) {
            loader.context = context;
            loader.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            loader.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.listener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
