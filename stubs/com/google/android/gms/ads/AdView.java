/* Stand-in for the Google Mobile Ads SDK (not available here): a banner view. It keeps its ad unit id and size;
 * loadAd reports the load to its listener, if one is set, on the main thread after the call returns. No
 * network; it never fails; once loaded it shows its ad unit id as text, so a reader sees which banner sits where. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            showAdUnitId();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /* Cancels a load still pending and drops the listener and the shown ad. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        removeAllViews();
    }

    private void showAdUnitId() {
        TextView label = new TextView(getContext());
        label.setText(adUnitId);
        removeAllViews();
        addView(label);
    }
}
