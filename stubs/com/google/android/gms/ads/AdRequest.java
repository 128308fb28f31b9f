// Stand-in for the Google Mobile Ads AdRequest: an empty request, since nothing is loaded here.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
