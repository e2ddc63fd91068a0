package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import com.google.android.gms.ads.nativead.NativeAd
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdUnifiedBinding

class LoadAd {

    /**
     * Registers the ad_unified views with its NativeAdView, fills them from the ad, then hands the
     * ad to the NativeAdView. The headline is in every native ad; a missing body or call to action
     * leaves the layout's own text.
     */
    fun populateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: AdUnifiedBinding) {
        val nativeAdView = unifiedAdBinding.root
        nativeAdView.setHeadlineView(unifiedAdBinding.adHeadline)
        nativeAdView.setBodyView(unifiedAdBinding.adBody)
        nativeAdView.setCallToActionView(unifiedAdBinding.adCallToAction)
        nativeAdView.setMediaView(unifiedAdBinding.adMedia)

        unifiedAdBinding.adHeadline.text = nativeAd.headline
        nativeAd.body?.let { unifiedAdBinding.adBody.text = it }
        nativeAd.callToAction?.let { unifiedAdBinding.adCallToAction.text = it }

        nativeAdView.setNativeAd(nativeAd)
    }
}
