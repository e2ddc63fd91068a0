/* Stand-in for Yandex Mobile Ads (not available here): told when MobileAds.initialize is done. */
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
