/* Stand-in for the Google Mobile Ads SDK (not available here): the error a failed load carries. The stand-in's
 * loads never fail, so it never makes one. */
package com.google.android.gms.ads;

public class LoadAdError {
    private LoadAdError() {
    }
}
