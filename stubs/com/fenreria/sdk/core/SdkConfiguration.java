// Stand-in for the FenreRia ads SDK's SdkConfiguration: the app key and secret given to initialize.
package com.fenreria.sdk.core;

public class SdkConfiguration {
    private final String appKey;
    private final String appSecret;

    private SdkConfiguration(Builder builder) {
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
