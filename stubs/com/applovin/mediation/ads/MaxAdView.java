/* Stand-in for the AppLovin MAX SDK (not available here): a banner view. It keeps its ad unit id and format
 * (BANNER); loadAd reports the load to its listener on the main thread after the call returns. No network; it
 * never fails; once loaded it shows its ad unit id as text, so a reader sees which banner sits where. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat adFormat = MaxAdFormat.BANNER;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /* Extra parameters tune the real SDK's requests; there are no requests here. */
    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
    }

    public void loadAd() {
        handler.post(() -> {
            showAdUnitId();
            listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    /* Cancels a load still pending and drops the listener and the shown ad. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }

    private void showAdUnitId() {
        TextView label = new TextView(getContext());
        label.setText(adUnitId);
        removeAllViews();
        addView(label);
    }
}
