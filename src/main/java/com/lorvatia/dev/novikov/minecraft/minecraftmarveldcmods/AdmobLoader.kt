/*
 * Preloads AdMob native and interstitial ads into static fields of ApplicationClass, then shows
 * them or lays them out. Each public loader hands one unit id and one store lambda to loadNative
 * or loadInterstitial. The load is asynchronous, so the field is written only when the SDK calls
 * back, and a read right after the loader call still sees the earlier value. Each show method
 * needs its loader to have succeeded; it attaches a dismissal callback that clears the field, then
 * shows the ad. getAdmobNative takes a NativeAd that is already loaded and puts it into a
 * container through LoadAd.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdUnifiedBinding

/**
 * Each loader method starts one AdMob load for one placement and stores the result in a static
 * field on ApplicationClass. The unit ids come from ApplicationClass.ads; a placement whose id is
 * missing there is not loaded.
 */
class AdmobLoader {
    /**
     * LoadAd keeps no state, so one instance serves every getAdmobNative call.
     */
    private val loadAd = LoadAd()

    /**
     * Each native loader pairs one Ads id with one ApplicationClass field, and its lambda is the
     * only write to that field in this class. A new placement needs its own id and its own field.
     */
    fun loaderUnitDetailActivity(context: Context) =
        loadNative(context, ApplicationClass.ads.adUnitNativeDetail) { ApplicationClass.nativeDetailActivity = it }

    fun loaderUnitDetailActivityTwo(context: Context) =
        loadNative(context, ApplicationClass.ads.adUnitNativeDetailTwo) { ApplicationClass.nativeDetailActivityTwo = it }

    fun loaderUnitDownloadActivity(context: Context) =
        loadNative(context, ApplicationClass.ads.adUnitNativeDownload) { ApplicationClass.nativeDownloadActivity = it }

    fun loaderUnitDownloadActivityTwo(context: Context) =
        loadNative(context, ApplicationClass.ads.adUnitNativeDownloadTwo) { ApplicationClass.nativeDownloadActivityTwo = it }

    fun loaderUnitOpenActivity(context: Context) =
        loadNative(context, ApplicationClass.ads.adUnitNativeOpen) { ApplicationClass.nativeOpenActivity = it }

    /**
     * The interstitial loaders use the same pairing. The stored ad stays until its show method
     * drops it on dismissal or a later load replaces it.
     */
    fun loaderInterstitialAdDetail(context: Context) =
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDetail) { ApplicationClass.adMobInterstitialAdAdDetail = it }

    fun loaderInterstitialDownload(context: Context) =
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDownload) { ApplicationClass.adMobInterstitialAdAdDownload = it }

    fun loaderInterstitialAdAdDownloadBack(context: Context) =
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDownloadBack) { ApplicationClass.adMobInterstitialAdAdDownloadBack = it }

    fun loaderInterstitialAdOpen(context: Context) =
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialOpen) { ApplicationClass.adMobInterstitialAdAdOpen = it }

    fun loaderInterstitialAdOpenBackMain(context: Context) =
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialOpenBackMain) { ApplicationClass.adMobInterstitialAdAdOpenBackMain = it }

    /**
     * Shows the stored interstitial; callers check it is set. Once dismissed it is dropped, as a
     * shown interstitial can't be shown again, and the screens load the next one.
     */
    fun showInterstitialDetail(context: Context, activity: Activity) =
        show(ApplicationClass.adMobInterstitialAdAdDetail!!, activity) { ApplicationClass.adMobInterstitialAdAdDetail = null }

    fun showInterstitialDownload(context: Context, activity: Activity) =
        show(ApplicationClass.adMobInterstitialAdAdDownload!!, activity) { ApplicationClass.adMobInterstitialAdAdDownload = null }

    fun showInterstitialDownloadBack(context: Context, activity: Activity) =
        show(ApplicationClass.adMobInterstitialAdAdDownloadBack!!, activity) { ApplicationClass.adMobInterstitialAdAdDownloadBack = null }

    fun showInterstitialOpen(context: Context, activity: Activity) =
        show(ApplicationClass.adMobInterstitialAdAdOpen!!, activity) { ApplicationClass.adMobInterstitialAdAdOpen = null }

    fun showInterstitialOpenBackMain(context: Context, activity: Activity) =
        show(ApplicationClass.adMobInterstitialAdAdOpenBackMain!!, activity) { ApplicationClass.adMobInterstitialAdAdOpenBackMain = null }

    /** A newer ad replaces the stored one; on failure the stored one stays. */
    private fun loadNative(context: Context, adUnitId: String?, store: (NativeAd) -> Unit) {
        // A null id returns before any SDK call and leaves the stored field as it was, null
        // included.
        if (adUnitId == null) return
        // The forNativeAd callback receives each delivered ad and overwrites the field. Load
        // errors reach only the listener below.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd -> store(nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The tag includes the unit id, so a logged failure can be tied to its
                    // placement.
                    Log.e("AdMob native $adUnitId", adError.toString())
                }
            })
            .build()
        // Returns at once; store runs later from the SDK callback.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun loadInterstitial(context: Context, adUnitId: String?, store: (InterstitialAd) -> Unit) {
        if (adUnitId == null) return
        // store runs only in onAdLoaded. A failure writes a log line and nothing else, so the
        // field keeps its previous ad.
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                store(interstitialAd)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AdMob interstitial $adUnitId", adError.toString())
            }
        })
    }

    /**
     * The callback is set before show so that the dismissal is caught. After drop the field is
     * null, and the matching show method must not be called until a loader stores a new ad.
     */
    private fun show(interstitialAd: InterstitialAd, activity: Activity, drop: () -> Unit) {
        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                drop()
            }
        })
        interstitialAd.show(activity)
    }

    /**
     * Makes the container visible and puts the native ad, filled into a new ad_unified view, in it
     * as its only child.
     */
    fun getAdmobNative(nativeAd: NativeAd, viewAds: FrameLayout, layoutInflater: LayoutInflater) {
        // The container is made visible before it is filled, so a container hidden elsewhere still
        // shows the ad.
        viewAds.visibility = View.VISIBLE
        // Each call makes a fresh binding, and its NativeAdView stays detached until addView
        // below.
        val adViewMin = AdUnifiedBinding.inflate(layoutInflater)
        loadAd.populateNativeAdView(nativeAd, adViewMin)
        // Clearing first keeps a single ad view when the same container is filled again.
        viewAds.removeAllViews()
        viewAds.addView(adViewMin.root)
    }
}
