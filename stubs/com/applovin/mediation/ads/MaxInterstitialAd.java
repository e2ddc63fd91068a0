/* Stand-in for the AppLovin MAX SDK (not available here): an interstitial. loadAd makes it ready and calls
 * MaxAdListener.onAdLoaded on the main thread after the call returns (no network; it never fails). showAd is
 * synchronous: the ad stops being ready, and the listener hears onAdDisplayed and then onAdHidden before showAd
 * returns (nothing is drawn). */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
