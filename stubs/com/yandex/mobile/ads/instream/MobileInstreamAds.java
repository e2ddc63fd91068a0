/* Stand-in for Yandex Mobile Ads (not available here): in-stream ad settings. There are no in-stream ads here,
 * so there is nothing to preload. */
package com.yandex.mobile.ads.instream;

public class MobileInstreamAds {
    private MobileInstreamAds() {
    }

    public static void setAdGroupPreloading(boolean enabled) {
    }
}
