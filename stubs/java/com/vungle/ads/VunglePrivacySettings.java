// Stand-in for the Vungle SDK privacy settings: keeps the CCPA and GDPR status it is handed.
package com.vungle.ads;

import android.util.Log;

public final class VunglePrivacySettings {
    private static boolean ccpa;
    private static boolean gdpr;
    private static String gdprVersion;

    public static void setCCPAStatus(boolean optedIn) {
        Log.d("VunglePrivacySettings", "CCPA " + optedIn);
        ccpa = optedIn;
    }

    public static void setGDPRStatus(boolean optedIn, String version) {
        Log.d("VunglePrivacySettings", "GDPR " + optedIn + " " + version);
        gdpr = optedIn;
        gdprVersion = version;
    }
}
