/* Stand-in for the AppLovin MAX SDK (not available here): revenue events. The stand-in pays no revenue, so it
 * never calls this. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
