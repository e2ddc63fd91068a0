/* Stand-in for the AppLovin MAX SDK (not available here): banner (MaxAdView) events. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
