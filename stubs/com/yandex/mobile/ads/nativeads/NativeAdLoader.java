/* Stand-in for Yandex Mobile Ads (not available here): loads native ads. loadAd succeeds on the main thread after
 * the call returns, with an ad that knows the requested unit id (no network; it never fails). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new NativeAd(configuration.adUnitId)));
    }
}
