/* Stand-in for the AppLovin MAX SDK (not available here): a native ad view. It inflates its binder's layout into
 * itself, so findViewById on it finds the layout's views; MaxNativeAdLoader.render fills its title view. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }
}
