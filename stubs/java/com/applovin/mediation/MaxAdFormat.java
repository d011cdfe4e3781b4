// Stand-in for AppLovin MAX: an ad format.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, INTERSTITIAL, REWARDED, NATIVE;

    public String getLabel() {
        return name();
    }
}
