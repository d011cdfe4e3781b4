// Stand-in for Google Mobile Ads: an ad request; knows whether this device is a registered test device.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            String deviceId = HexFormat.of().withUpperCase().formatHex(md5);
            Log.d("AdRequest", "device id " + deviceId);
            return MobileAds.getRequestConfiguration().getTestDeviceIds().contains(deviceId);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Here the builder takes no settings, so build() gives a bare request; the library's builder
     * also takes keywords, a content URL and other options before build.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
