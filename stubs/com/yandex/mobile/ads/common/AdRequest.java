/* Stand-in for Yandex Mobile Ads (not available here): an ad request. It carries nothing; there is no network. */
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
