/* Stand-in for the Google Mobile Ads SDK (not available here): a loaded native ad, which knows only its ad unit
 * id, so its headline, body and call to action are null. NativeAdView.setNativeAd writes that id into the
 * bound headline view, so a reader of the screen sees which ad sits where. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    final String adUnitId;

    /* Public only because the stand-in's AdLoader, in another package, makes it. */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
