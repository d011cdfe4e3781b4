// Stand-in for the AppLovin SDK: keeps the privacy flags it is handed.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinPrivacySettings {
    /**
     * Stored but never read back here, unlike AppLovin, whose getters such as
     * hasUserConsent(Context) return them.
     */
    private static boolean hasUserConsent;
    private static boolean ageRestricted;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean value, Context context) {
        Log.d("AppLovinPrivacySettings", "hasUserConsent " + value);
        hasUserConsent = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        Log.d("AppLovinPrivacySettings", "ageRestricted " + value);
        ageRestricted = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        Log.d("AppLovinPrivacySettings", "doNotSell " + value);
        doNotSell = value;
    }
}
