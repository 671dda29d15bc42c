// Stand-in for the ad service's request, which no registry here serves: it only holds the test
// device ids it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
