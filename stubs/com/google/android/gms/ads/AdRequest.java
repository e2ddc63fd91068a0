/* Stand-in for the Google Mobile Ads SDK (not available here): an ad request. It carries nothing; there is no
 * network. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
