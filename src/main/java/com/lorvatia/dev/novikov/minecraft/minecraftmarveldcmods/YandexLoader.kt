/*
 * Requests Yandex native and interstitial ads and stores each result in a static field of
 * ApplicationClass, where other code can read it later. Each native-ad method builds a fresh
 * NativeAdLoader and attaches a listener that stores the loaded ad or logs the error. It then
 * starts a request with the matching ad unit id. Results arrive later through the listener, so
 * right after a call returns the field still holds whatever it held before. Each interstitial
 * method replaces its stored InterstitialAd with a new instance and starts loading it. The class
 * keeps no state of its own; all shared state lives in ApplicationClass.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.content.Context
import android.util.Log
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

class YandexLoader {

    /**
     * Stores the loaded ad in ApplicationClass.yandexNativeDetail. A new loader is made on every
     * call, so calling twice starts two independent requests, and whichever succeeds last wins the
     * field.
     */
    fun loadYandDetail(context: Context){
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            // Runs asynchronously after loadAd. It overwrites any ad stored by an earlier call, so
            // readers of the field only ever see the most recent success.
            override fun onAdLoaded(nativeAd: NativeAd) {
                ApplicationClass.yandexNativeDetail = nativeAd
            }
            // A failed load only logs; the field keeps its previous ad, so a stale ad from an
            // earlier success can remain in use.
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("loadYandDetail error = ", error.toString())
            }
        })

        // The builder argument is the ad unit id, read from ApplicationClass at request time.
        // Automatic image loading lets the ad's images be fetched by the SDK.
        val requestConfiguration = NativeAdRequestConfiguration.Builder(ApplicationClass.nativeYandexDetailActivity)
            .setShouldLoadImagesAutomatically(true)
            .build()
        // The listener must be set before this call, or an early result could arrive with no
        // handler to store it.
        nativeAdLoader.loadAd(requestConfiguration)
    }

    /**
     * Follows the same flow as loadYandDetail, but uses the second detail ad unit id and writes
     * yandexNativeDetailTwo, so the two detail slots can hold different ads.
     */
    fun loadYandDetailTwo(context: Context){
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                ApplicationClass.yandexNativeDetailTwo = nativeAd
            }
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("loadYandDetailTwo err= ", error.toString())
            }
        })

        val requestConfiguration = NativeAdRequestConfiguration.Builder(ApplicationClass.nativeYandexDetailActivityTwo)
            .setShouldLoadImagesAutomatically(true)
            .build()
        nativeAdLoader.loadAd(requestConfiguration)
    }

    /**
     * Follows the same flow as loadYandDetail for the download screen's ad unit, storing into
     * yandexNativeDownload. loadYandDownloadTwo mirrors it for the second download slot.
     */
    fun loadYandDownload(context: Context){
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                ApplicationClass.yandexNativeDownload = nativeAd
            }
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("loadYandDownload err = ", error.toString())
            }
        })

        val requestConfiguration = NativeAdRequestConfiguration.Builder(ApplicationClass.nativeYandexDownloadActivity)
            .setShouldLoadImagesAutomatically(true)
            .build()
        nativeAdLoader.loadAd(requestConfiguration)
    }

    fun loadYandDownloadTwo(context: Context){
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                ApplicationClass.yandexNativeDownloadTwo = nativeAd
            }
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("loadYandDownloadTw err=", error.toString())
            }
        })

        val requestConfiguration = NativeAdRequestConfiguration.Builder(ApplicationClass.nativeYandexDownloadActivityTwo)
            .setShouldLoadImagesAutomatically(true)
            .build()
        nativeAdLoader.loadAd(requestConfiguration)
    }

    /**
     * Follows the same flow for the open screen, storing into yandexNativeOpen.
     */
    fun loadYandOpen(context: Context){
        val nativeAdLoader = NativeAdLoader(context)
        nativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                ApplicationClass.yandexNativeOpen = nativeAd
            }
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("loadYandOpen error = ", error.toString())
            }
        })
        val requestConfiguration = NativeAdRequestConfiguration.Builder(ApplicationClass.nativeYandexOpenActivity)
            .setShouldLoadImagesAutomatically(true)
            .build()
        nativeAdLoader.loadAd(requestConfiguration)
    }

    /**
     * Unlike the native methods, the stored object is assigned before loading starts. Readers may
     * therefore find an instance that has not finished loading or has failed.
     */
    fun loadInterstitialSplash(context: Context) {
        // Replacing the field discards any previously loaded splash interstitial, even one not yet
        // shown.
        ApplicationClass.yandexInterstitialSplash = InterstitialAd(context)
        // The !! relies on the assignment just above having set the field.
        ApplicationClass.yandexInterstitialSplash!!.setAdUnitId(
            ApplicationClass.interstitialYandexSplash)
        // A plain request with no extra targeting parameters; each interstitial method builds its
        // own.
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        // No load listener is attached here, so this class neither learns of nor logs success or
        // failure.
        ApplicationClass.yandexInterstitialSplash!!.loadAd(request)
    }

    fun loadInterstitialDownload(context: Context) {
        ApplicationClass.yandexInterstitialDownload = InterstitialAd(context)
        ApplicationClass.yandexInterstitialDownload!!.setAdUnitId(
            ApplicationClass.interstitialYandexDownload)
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        ApplicationClass.yandexInterstitialDownload!!.loadAd(request)
    }

    fun loadInterstitialOpen(context: Context) {
        ApplicationClass.yandexInterstitialOpen = InterstitialAd(context)
        ApplicationClass.yandexInterstitialOpen!!.setAdUnitId(
            ApplicationClass.interstitialYandexOpen)
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        ApplicationClass.yandexInterstitialOpen!!.loadAd(request)
    }

    /**
     * Follows the same create-then-load steps as loadInterstitialSplash, using the download-back
     * ad unit id and field.
     */
    fun loadInterstitialDownloadBack(context: Context) {
        ApplicationClass.yandexInterstitialDownloadBack = InterstitialAd(context)
        ApplicationClass.yandexInterstitialDownloadBack!!.setAdUnitId(
            ApplicationClass.interstitialYandexDownloadBack)
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        ApplicationClass.yandexInterstitialDownloadBack!!.loadAd(request)
    }

    fun loadInterstitialDetail(context: Context) {
        ApplicationClass.yandexInterstitialDetail = InterstitialAd(context)
        ApplicationClass.yandexInterstitialDetail!!.setAdUnitId(
            ApplicationClass.interstitialYandexDetail)
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        ApplicationClass.yandexInterstitialDetail!!.loadAd(request)
    }

    /**
     * Follows the same steps for the open-back-main slot. Calling it again drops the earlier
     * instance in favour of a fresh load.
     */
    fun loadInterstitialOpenBackMain(context: Context) {
        ApplicationClass.yandexInterstitialOpenBackMain = InterstitialAd(context)
        ApplicationClass.yandexInterstitialOpenBackMain!!.setAdUnitId(
            ApplicationClass.interstitialYandexOpenBackMain)
        val request = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        ApplicationClass.yandexInterstitialOpenBackMain!!.loadAd(request)
    }
}
