// Stand-in for Google Mobile Ads: the ad source that filled a request.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String format;

    AdapterResponseInfo(String format) {
        this.format = format;
    }

    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "admob";
    }

    public String getAdSourceInstanceName() {
        return format + " default";
    }

    public String getAdSourceInstanceId() {
        return format;
    }
}
