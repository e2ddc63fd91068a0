/* Stand-in for Yandex Mobile Ads (not available here): a banner view, inflated from a layout. It keeps its ad
 * unit id and size; loadAd reports the load to its listener on the main thread after the call returns. No
 * network; it never fails; once loaded it shows its ad unit id as text, so a reader sees which banner sits where. */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            showAdUnitId();
            listener.onAdLoaded();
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
