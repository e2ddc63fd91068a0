/*
 * Creates and keeps AppLovin MAX native ad loaders and interstitial ads in shared ApplicationClass
 * fields, and loads them again after a failure, an expiry or a dismissal. Each native method only
 * builds a loader and attaches its listener. Nothing loads until loadAdMax, or another caller,
 * calls loadAd on that loader. Each new native ad destroys the cached one before taking its place.
 * Interstitial methods build the ad, register this object as its listener and start loading at
 * once. The shared callbacks then match adUnitId against the six configured units to choose which
 * instance to reload. Native views come from createNativeAdView and are filled by showMaxAds.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * A single instance is the revenue listener for every native loader and the ad listener for every
 * interstitial, so its callbacks hold no per-unit state and must tell units apart by adUnitId
 * alone.
 */
class ApplovinLoader : MaxAdRevenueListener, MaxAdListener {
    /**
     * Counts interstitial load failures since the last interstitial success, across all units
     * together. It is a Double so it can go straight into pow. For example, after three failures
     * in a row the next retry waits 2^3 = 8 seconds.
     */
    private var retryAttempt = 0.0

    /**
     * Each call builds a new loader and overwrites the shared field. It does not start a load, so
     * loadAdMax must be called on nativeAdLoaderDetail afterwards.
     */
    fun loadDetail(context: Context){
        try {
            ApplicationClass.nativeAdLoaderDetail = MaxNativeAdLoader(ApplicationClass.adMaxDetail, context)
            // Revenue events from this loader go to onAdRevenuePaid, which ignores them.
            ApplicationClass.nativeAdLoaderDetail!!.setRevenueListener(this)
            ApplicationClass.nativeAdLoaderDetail!!.setNativeAdListener(object :
                MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    // Destroys the previous ad before storing the new one, so at most one ad from
                    // this unit is held. The first load has nothing to destroy.
                    if (ApplicationClass.nativeAdDetail != null)
                        ApplicationClass.nativeAdLoaderDetail!!.destroy(ApplicationClass.nativeAdDetail)
                    ApplicationClass.nativeAdDetail = ad

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Asks for another ad at once, with no delay and no attempt limit, unlike the
                    // timed interstitial retries. The unit id and error message are then logged.
                    ApplicationClass.nativeAdLoaderDetail?.loadAd()
                    Log.e("adUnitId = ", adUnitId)
                    Log.e("error = ",  error.message)



                }

                // Clicks are not handled.
                override fun onNativeAdClicked(ad: MaxAd) {
                }

                // Starts a new load. The expired ad stays in nativeAdDetail until the replacement
                // arrives and onNativeAdLoaded destroys it.
                override fun onNativeAdExpired(ad: MaxAd?) {
                    ApplicationClass.nativeAdLoaderDetail?.loadAd()
                }
            })
        } catch (e: Exception) {
            // Setup errors are only logged. If construction succeeded before the throw, the field
            // already holds the new loader.
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same pattern as loadDetail, but for the second detail unit and its own loader and ad fields.
     */
    fun loadDetailTwo(context: Context){
        try {
            ApplicationClass.nativeAdLoaderDetailTwo = MaxNativeAdLoader(ApplicationClass.adMaxDetailTwo, context)
            ApplicationClass.nativeAdLoaderDetailTwo!!.setRevenueListener(this)
            ApplicationClass.nativeAdLoaderDetailTwo!!.setNativeAdListener(object :
                MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    if (ApplicationClass.nativeAdDetailTwo != null)
                        // Only the newest ad for this unit is kept. The older one is destroyed
                        // first.
                        ApplicationClass.nativeAdLoaderDetailTwo!!.destroy(ApplicationClass.nativeAdDetailTwo)
                    ApplicationClass.nativeAdDetailTwo = ad

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Immediate reload, without backoff.
                    ApplicationClass.nativeAdLoaderDetailTwo?.loadAd()
                    Log.e("adUnitId = ", adUnitId)
                    Log.e("error = ",  error.message)



                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }

                // An expired ad triggers a new load.
                override fun onNativeAdExpired(ad: MaxAd?) {
                    ApplicationClass.nativeAdLoaderDetailTwo?.loadAd()
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same pattern for the download unit. The caller must pass the resulting loader to loadAdMax
     * to get an ad.
     */
    fun loadDownload(context: Context){
        try {
            ApplicationClass.nativeAdLoaderDownload = MaxNativeAdLoader(ApplicationClass.adMaxDownload, context)
            ApplicationClass.nativeAdLoaderDownload!!.setRevenueListener(this)
            ApplicationClass.nativeAdLoaderDownload!!.setNativeAdListener(object :
                MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    if (ApplicationClass.nativeAdDownload != null)
                        // Frees the previous download ad before replacing it.
                        ApplicationClass.nativeAdLoaderDownload!!.destroy(ApplicationClass.nativeAdDownload)
                    ApplicationClass.nativeAdDownload = ad

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Retries at once on failure, then logs.
                    ApplicationClass.nativeAdLoaderDownload?.loadAd()
                    Log.e("adUnitId = ", adUnitId)
                    Log.e("error = ",  error.message)



                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }

                // Reloads when the cached ad expires.
                override fun onNativeAdExpired(ad: MaxAd?) {
                    ApplicationClass.nativeAdLoaderDownload?.loadAd()
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same pattern for the second download unit.
     */
    fun loadDownloadTwo(context: Context){
        try {
            ApplicationClass.nativeAdLoaderDownloadTwo = MaxNativeAdLoader(ApplicationClass.adMaxDownloadTwo, context)
            ApplicationClass.nativeAdLoaderDownloadTwo!!.setRevenueListener(this)
            ApplicationClass.nativeAdLoaderDownloadTwo!!.setNativeAdListener(object :
                MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    if (ApplicationClass.nativeAdDownloadTwo != null)
                        // Keeps a single ad for this unit by destroying the old one first.
                        ApplicationClass.nativeAdLoaderDownloadTwo!!.destroy(ApplicationClass.nativeAdDownloadTwo)
                    ApplicationClass.nativeAdDownloadTwo = ad

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Immediate, unlimited reload on failure.
                    ApplicationClass.nativeAdLoaderDownloadTwo?.loadAd()
                    Log.e("adUnitId = ", adUnitId)
                    Log.e("error = ",  error.message)



                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }

                // Reloads on expiry.
                override fun onNativeAdExpired(ad: MaxAd?) {
                    ApplicationClass.nativeAdLoaderDownloadTwo?.loadAd()
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same pattern for the open unit, stored in nativeAdOpen.
     */
    fun loadOpen(context: Context){
        try {
            ApplicationClass.nativeAdLoaderOpen = MaxNativeAdLoader(ApplicationClass.adMaxOpen, context)
            ApplicationClass.nativeAdLoaderOpen!!.setRevenueListener(this)
            ApplicationClass.nativeAdLoaderOpen!!.setNativeAdListener(object :
                MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    if (ApplicationClass.nativeAdOpen != null)
                        // Destroys the former open ad before storing the new one.
                        ApplicationClass.nativeAdLoaderOpen!!.destroy(ApplicationClass.nativeAdOpen)
                    ApplicationClass.nativeAdOpen = ad

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Retries at once with no delay.
                    ApplicationClass.nativeAdLoaderOpen?.loadAd()
                    Log.e("adUnitId = ", adUnitId)
                    Log.e("error = ",  error.message)



                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }

                // Reloads on expiry.
                override fun onNativeAdExpired(ad: MaxAd?) {
                    ApplicationClass.nativeAdLoaderOpen?.loadAd()
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Starts a load on the given loader. Results arrive only through the listener that the
     * matching load method attached, so that method must run first.
     */
    fun loadAdMax(nativeAdLoader: MaxNativeAdLoader){
        nativeAdLoader.loadAd()
    }

    /**
     * Builds and loads the download interstitial in one step. Calling it again replaces the shared
     * instance and starts a fresh load.
     */
    fun loadInterstitialDownloadAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdDownload =
                MaxInterstitialAd(ApplicationClass.interstitialDown, activity)

            // Sends this unit's callbacks to onAdLoaded, onAdHidden, onAdLoadFailed and
            // onAdDisplayFailed below.
            ApplicationClass.appLovInterstitialAdDownload?.setListener(this)

            ApplicationClass.appLovInterstitialAdDownload?.loadAd()


        } catch (e: Exception) {
            // Errors are logged and the shared field may be left as it was.
            Log.e("Exception", "ну ёпт: ", e)
        }

    }

    /**
     * Same as above, for the download-back interstitial unit.
     */
    fun loadInterstitialDownloadBackAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdDownloadBack =
                MaxInterstitialAd(ApplicationClass.interstitialDownBack, activity)

            ApplicationClass.appLovInterstitialAdDownloadBack?.setListener(this)

            ApplicationClass.appLovInterstitialAdDownloadBack?.loadAd()


        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }

    }

    /**
     * Same as above, for the splash interstitial unit.
     */
    fun loadInterstitialSplashAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdSplash =
                MaxInterstitialAd(ApplicationClass.interstitialSplash, activity)
            ApplicationClass.appLovInterstitialAdSplash?.setListener(this)
            ApplicationClass.appLovInterstitialAdSplash?.loadAd()
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }

    }

    /**
     * Same as above, for the open-back-main interstitial unit.
     */
    fun loadInterstitialOpenBackMainAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdOpenBackMain =
                MaxInterstitialAd(ApplicationClass.interstitialOpenBackMain, activity)
            ApplicationClass.appLovInterstitialAdOpenBackMain?.setListener(this)
            ApplicationClass.appLovInterstitialAdOpenBackMain?.loadAd()
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }

    }
    /**
     * Same as above, for the open interstitial unit.
     */
    fun loadInterstitialOpenAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdOpen =
                MaxInterstitialAd(ApplicationClass.interstitialOpen, activity)
            ApplicationClass.appLovInterstitialAdOpen?.setListener(this)
            ApplicationClass.appLovInterstitialAdOpen?.loadAd()
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }

    }
    /**
     * Same as above, for the detail interstitial unit.
     */
    fun loadInterstitialDetailAd(activity: Activity) {
        try {
            ApplicationClass.appLovInterstitialAdDetail =
                MaxInterstitialAd(ApplicationClass.interstitialDetail, activity)
            ApplicationClass.appLovInterstitialAdDetail?.setListener(this)
            ApplicationClass.appLovInterstitialAdDetail?.loadAd()
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }

    }

    /**
     * The layout layoutId must contain every view id bound below. The returned view is empty until
     * showMaxAds renders an ad into it.
     */
    fun createNativeAdView(layoutId: Int, context: Context) : MaxNativeAdView {

        // Maps each ad part to a view id in the layout. The ids come from R, so every layout
        // passed in must declare them.
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        return MaxNativeAdView(binder, context)
    }

    /**
     * Makes the container visible, fills nativeAdView with nativeAd, then swaps it in.
     * removeAllViews keeps exactly one ad view in container, so repeated calls replace the old one
     * instead of stacking. nativeAdLoader must be the loader that loaded nativeAd.
     */
    fun showMaxAds(nativeAdLoader: MaxNativeAdLoader, container: FrameLayout, nativeAdView: MaxNativeAdView, nativeAd: MaxAd) {
        container.visibility = View.VISIBLE
        // Rendering happens before the view is attached, so the view is already filled when it
        // enters the hierarchy.
        nativeAdLoader.render(nativeAdView, nativeAd)
        container.removeAllViews()
        container.addView(nativeAdView)
    }
    /**
     * Receives revenue events from all five native loaders and does nothing with them.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {

    }

    /**
     * Any interstitial success resets the shared counter. A success on one unit therefore also
     * shortens the next retry delay of another unit that is still failing.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        retryAttempt = 0.0
    }

    override fun onAdDisplayed(maxAd: MaxAd) {

    }

    /**
     * Preloads the dismissed interstitial so the next show has an ad ready. An id that matches
     * none of the six units is ignored, and if two configured ids are equal the first branch wins.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        if (maxAd.adUnitId == ApplicationClass.interstitialSplash){
            ApplicationClass.appLovInterstitialAdSplash?.loadAd()
        } else if (maxAd.adUnitId == ApplicationClass.interstitialDown){
            ApplicationClass.appLovInterstitialAdDownload?.loadAd()
        } else if (maxAd.adUnitId == ApplicationClass.interstitialDownBack){
            ApplicationClass.appLovInterstitialAdDownloadBack?.loadAd()
        } else if (maxAd.adUnitId == ApplicationClass.interstitialOpenBackMain){
            ApplicationClass.appLovInterstitialAdOpenBackMain?.loadAd()
        } else if (maxAd.adUnitId == ApplicationClass.interstitialOpen){
            ApplicationClass.appLovInterstitialAdOpen?.loadAd()
        } else if (maxAd.adUnitId == ApplicationClass.interstitialDetail){
            ApplicationClass.appLovInterstitialAdDetail?.loadAd()
        }

    }

    /**
     * Interstitial clicks are not handled.
     */
    override fun onAdClicked(maxAd: MaxAd) {

    }

    /**
     * Increments the shared counter and delays by 2^min(retryAttempt, 6) seconds. For example, the
     * first failure gives 2 s, the second 4 s, and the sixth and later failures 64 s. The retry is
     * then scheduled for the matching interstitial.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

        retryAttempt++
        // Exponential backoff, capped at 2^6 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.0.coerceAtMost(retryAttempt)).toLong())

        if (adUnitId == ApplicationClass.interstitialSplash) {
            // Handler() with no Looper uses the calling thread's Looper. The field is read when
            // the delay ends, so if the instance has been replaced by then, the new one is loaded.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdSplash?.loadAd()
            }, delayMillis)

        } else if (adUnitId == ApplicationClass.interstitialDown) {
            // Delayed reload of the download interstitial.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdDownload?.loadAd()
            }, delayMillis)
        } else if (adUnitId == ApplicationClass.interstitialDownBack) {
            // Delayed reload of the download-back interstitial.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdDownloadBack?.loadAd()
            }, delayMillis)
        } else if (adUnitId == ApplicationClass.interstitialOpenBackMain) {
            // Delayed reload of the open-back-main interstitial.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdOpenBackMain?.loadAd()
            }, delayMillis)
        } else if (adUnitId == ApplicationClass.interstitialOpen) {
            // Delayed reload of the open interstitial.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdOpen?.loadAd()
            }, delayMillis)
        } else if (adUnitId == ApplicationClass.interstitialDetail) {
            // Delayed reload of the detail interstitial. An id that matches no branch is not
            // retried, though the counter has already gone up.
            Handler().postDelayed({
                ApplicationClass.appLovInterstitialAdDetail?.loadAd()
            }, delayMillis)
        }
    }

    /**
     * When an ad fails to show, the matching interstitial is reloaded at once, without backoff and
     * without touching retryAttempt.
     */
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {

        // A null ad has no unit id to match, so nothing is reloaded.
        if (ad != null) {
            if (ad.adUnitId == ApplicationClass.interstitialSplash){
                ApplicationClass.appLovInterstitialAdSplash?.loadAd()
            } else if (ad.adUnitId == ApplicationClass.interstitialDown){
                ApplicationClass.appLovInterstitialAdDownload?.loadAd()
            } else if (ad.adUnitId == ApplicationClass.interstitialDownBack){
                ApplicationClass.appLovInterstitialAdDownloadBack?.loadAd()
            } else if (ad.adUnitId == ApplicationClass.interstitialOpenBackMain){
                ApplicationClass.appLovInterstitialAdOpenBackMain?.loadAd()
            } else if (ad.adUnitId == ApplicationClass.interstitialOpen){
                ApplicationClass.appLovInterstitialAdOpen?.loadAd()
            } else if (ad.adUnitId == ApplicationClass.interstitialDetail){
                ApplicationClass.appLovInterstitialAdDetail?.loadAd()
            }
        }
    }
}
