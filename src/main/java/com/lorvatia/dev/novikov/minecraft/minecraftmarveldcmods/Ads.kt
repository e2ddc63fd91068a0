package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

/**
 * The AdMob ad unit ids of the ADS node; a missing id stays null and that placement is not loaded.
 */
data class Ads(
    var bannerAds: String? = null,
    var adUnitInterstitialSplash: String? = null,
    var adUnitNativeDetail: String? = null,
    var adUnitNativeDetailTwo: String? = null,
    var adUnitNativeDownload: String? = null,
    var adUnitNativeDownloadTwo: String? = null,
    var adUnitNativeOpen: String? = null,
    var adUnitInterstitialDetail: String? = null,
    var adUnitInterstitialDownload: String? = null,
    var adUnitInterstitialDownloadBack: String? = null,
    var adUnitInterstitialOpen: String? = null,
    var adUnitInterstitialOpenBackMain: String? = null
)
