/* Stand-in for the AppLovin MAX SDK (not available here): ad formats. Only BANNER is used; its adaptive size is a
 * plain 50 dp high, whatever the width. */
package com.applovin.mediation;

import android.content.Context;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    private static final int BANNER_HEIGHT_DP = 50;

    private MaxAdFormat() {
    }

    public MaxAdSize getAdaptiveSize(Context context) {
        return new MaxAdSize(BANNER_HEIGHT_DP);
    }

    public MaxAdSize getAdaptiveSize(int widthDp, Context context) {
        return new MaxAdSize(BANNER_HEIGHT_DP);
    }
}
