/* Stand-in for Yandex Mobile Ads (not available here): SDK start. initialize does no work and calls its listener
 * on the main thread after the call returns; there is no log to enable. */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    public static void enableLogging(boolean enabled) {
    }
}
