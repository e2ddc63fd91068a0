/* Stand-in for the AppLovin MAX SDK (not available here): loads native ads for one ad unit. loadAd succeeds on
 * the main thread after the call returns, with an ad that knows the unit id and no view of its own (no network;
 * it never fails, so no expiry or failure is ever reported). render writes the ad's unit id into the title view
 * named by the view's binder, so a reader of the screen sees which ad sits where. No revenue is ever paid. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(null, new MaxAd(adUnitId)));
    }

    public void render(MaxNativeAdView view, MaxAd ad) {
        TextView title = view.findViewById(view.binder.titleTextViewId);
        title.setText(ad.getAdUnitId());
    }

    /* A stand-in ad holds nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
