/* Stand-in for the Google Mobile Ads SDK (not available here): events of a full-screen ad; every method does
 * nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
