/* Stand-in for Yandex Mobile Ads (not available here): native ad load results. The stand-in's loader only ever
 * calls onAdLoaded. */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

public interface NativeAdLoadListener {
    void onAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(AdRequestError error);
}
