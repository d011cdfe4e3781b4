// Stand-in for Google Mobile Ads: details of a filled request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final AdapterResponseInfo loaded;
    private final Bundle extras = new Bundle();

    ResponseInfo(String format) {
        loaded = new AdapterResponseInfo(format);
        // The group name here is fixed from the format, while the real SDK reports the mediation
        // group the server picked.
        extras.putString("mediation_group_name", format + " group");
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    public Bundle getResponseExtras() {
        return extras;
    }
}
