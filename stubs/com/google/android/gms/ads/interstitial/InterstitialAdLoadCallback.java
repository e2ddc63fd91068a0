/* Stand-in for the Google Mobile Ads SDK (not available here): the result of InterstitialAd.load; every method
 * does nothing unless overridden. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
