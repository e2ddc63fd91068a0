/* Stand-in for Yandex Mobile Ads (not available here): the error a failed load carries. The stand-in's loads
 * never fail, so it never makes one. */
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private AdRequestError() {
    }
}
