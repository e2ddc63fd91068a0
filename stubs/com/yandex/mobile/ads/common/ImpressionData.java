/* Stand-in for Yandex Mobile Ads (not available here): data of an impression. The stand-in reports no
 * impressions. */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
