/* Stand-in for Yandex Mobile Ads (not available here): thrown when a native ad can't be bound to its views. The
 * stand-in's binding doesn't fail, so it is never thrown. */
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    private NativeAdException() {
    }
}
