/* Stand-in for Yandex Mobile Ads (not available here): names the views of a native ad layout. The stand-in fills
 * only the title view, so only that one is kept; the other views keep what the layout gives them. */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdViewBinder {
    final TextView titleView;

    private NativeAdViewBinder(Builder builder) {
        titleView = builder.titleView;
    }

    public static class Builder {
        private TextView titleView;

        public Builder(View nativeAdView) {
        }

        public Builder setBodyView(TextView view) {
            return this;
        }

        public Builder setCallToActionView(Button view) {
            return this;
        }

        public Builder setDomainView(TextView view) {
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            return this;
        }

        public Builder setFaviconView(ImageView view) {
            return this;
        }

        public Builder setMediaView(MediaView view) {
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            return this;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
