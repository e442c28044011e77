// Stand-in for Play Services' AdRequest: an empty request, since no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        /** Accepted and ignored: no ad is ever requested. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
