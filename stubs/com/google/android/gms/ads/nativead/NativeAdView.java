/* Stand-in for the Google Mobile Ads SDK (not available here): the root view of a native ad layout, inflated
 * from a layout. setNativeAd writes the ad's unit id into the registered headline view (if it is a TextView);
 * the other registered views are not used (no click tracking here). */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    private View headlineView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (headlineView instanceof TextView) {
            ((TextView) headlineView).setText(nativeAd.adUnitId);
        }
    }
}
