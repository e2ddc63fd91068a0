/* Stand-in for Yandex Mobile Ads (not available here): a loaded native ad, which knows only its ad unit id.
 * bindNativeAd writes that id into the binder's title view, so a reader of the screen sees which ad sits where. */
package com.yandex.mobile.ads.nativeads;

public class NativeAd {
    private final String adUnitId;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        binder.titleView.setText(adUnitId);
    }
}
