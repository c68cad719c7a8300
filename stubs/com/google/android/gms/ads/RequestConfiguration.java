// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the library calls.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    /** The stand-in serves the same ads to every device: test device ids change nothing. */
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }
    }
}
