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
    private val loadAdms = LoadAd()

    fun loaderUnitDetailActivity(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitNativeDetail ?: return
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                // A newer ad replaces the stored one; on failure the stored one stays.
                ApplicationClass.nativeDetailActivity = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("loaderUnitDetail err = ", adError.toString())
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loaderUnitDetailActivityTwo(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitNativeDetailTwo ?: return
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                ApplicationClass.nativeDetailActivityTwo = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("loaderUnitDetailTw err=", adError.toString())
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loaderUnitDownloadActivity(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitNativeDownload ?: return
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                ApplicationClass.nativeDownloadActivity = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("loaderUnitDownload err = ", adError.toString())
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loaderUnitDownloadActivityTwo(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitNativeDownloadTwo ?: return
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                ApplicationClass.nativeDownloadActivityTwo = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("loaderUnitDownloadTw err=", adError.toString())
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loaderUnitOpenActivity(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitNativeOpen ?: return
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                ApplicationClass.nativeOpenActivity = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("loaderUnitOpen err = ", adError.toString())
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loaderInterstitialAdDetail(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitInterstitialDetail ?: return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ApplicationClass.adMobInterstitialAdAdDetail = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loaderInterDetail err = ", adError.toString())
            }
        })
    }

    fun loaderInterstitialDownload(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitInterstitialDownload ?: return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ApplicationClass.adMobInterstitialAdAdDownload = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loaderInterDownload err = ", adError.toString())
            }
        })
    }

    fun loaderInterstitialAdAdDownloadBack(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitInterstitialDownloadBack ?: return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ApplicationClass.adMobInterstitialAdAdDownloadBack = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loaderInterDownBack err = ", adError.toString())
            }
        })
    }

    fun loaderInterstitialAdOpen(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitInterstitialOpen ?: return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ApplicationClass.adMobInterstitialAdAdOpen = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loaderInterOpen err = ", adError.toString())
            }
        })
    }

    fun loaderInterstitialAdOpenBackMain(context: Context) {
        val adUnitId = ApplicationClass.ads.adUnitInterstitialOpenBackMain ?: return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ApplicationClass.adMobInterstitialAdAdOpenBackMain = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loaderInterOpenBack err = ", adError.toString())
            }
        })
    }

    /**
     * Shows the stored interstitial; callers check it is set. Once dismissed it is dropped, as a
     * shown interstitial can't be shown again, and the screens load the next one.
     */
    fun showInterstitialDetail(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdDetail!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ApplicationClass.adMobInterstitialAdAdDetail = null
            }
        })
        ApplicationClass.adMobInterstitialAdAdDetail!!.show(activity)
    }

    fun showInterstitialDownload(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdDownload!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ApplicationClass.adMobInterstitialAdAdDownload = null
            }
        })
        ApplicationClass.adMobInterstitialAdAdDownload!!.show(activity)
    }

    fun showInterstitialDownloadBack(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdDownloadBack!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ApplicationClass.adMobInterstitialAdAdDownloadBack = null
            }
        })
        ApplicationClass.adMobInterstitialAdAdDownloadBack!!.show(activity)
    }

    fun showInterstitialOpen(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdOpen!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ApplicationClass.adMobInterstitialAdAdOpen = null
            }
        })
        ApplicationClass.adMobInterstitialAdAdOpen!!.show(activity)
    }

    fun showInterstitialOpenBackMain(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdOpenBackMain!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ApplicationClass.adMobInterstitialAdAdOpenBackMain = null
            }
        })
        ApplicationClass.adMobInterstitialAdAdOpenBackMain!!.show(activity)
    }

    /**
     * Makes the container visible and puts the native ad, filled into a new ad_unified view, in it
     * as its only child.
     */
    fun getAdmobNative(nativeAd: NativeAd, viewAds: FrameLayout, layoutInflater: LayoutInflater) {
        viewAds.visibility = View.VISIBLE
        val adViewMin = AdUnifiedBinding.inflate(layoutInflater)
        loadAdms.populateNativeAdView(nativeAd, adViewMin)
        viewAds.removeAllViews()
        viewAds.addView(adViewMin.root)
    }
}
