// Stand-in for Google Mobile Ads: global request settings (the test device ids).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private List<String> testDeviceIds = new ArrayList<>();

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static class Builder {
        private final RequestConfiguration config = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> ids) {
            config.testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            // Gives back the builder's one object each time, so a later setTestDeviceIds also
            // changes configurations already built, unlike the library's build, which makes a new
            // one.
            return config;
        }
    }
}
