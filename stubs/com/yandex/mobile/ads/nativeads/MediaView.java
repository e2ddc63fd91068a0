/* Stand-in for Yandex Mobile Ads (not available here): the view an ad's media goes in, inflated from a layout.
 * The stand-in's ads have no media, so it stays as the layout makes it. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
