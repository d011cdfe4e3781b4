// Stand-in for Google Mobile Ads: SDK entry point; initialize answers later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "initialize on " + Thread.currentThread().getName());
        // Completes on the next main-looper pass, not after adapters initialize as in Google
        // Mobile Ads.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration config) {
        Log.d("MobileAds", "test devices " + config.getTestDeviceIds());
        configuration = config;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
