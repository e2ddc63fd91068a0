/*
 * Configures and loads one AdMob banner inside a container the caller gives. The caller also owns
 * the AdView, so its lifetime belongs to the calling screen.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdsManager {

    /**
     * Gives adView its unit id and the standard banner size, puts it into the container and loads
     * it.
     */
    fun loadBanner(activity: Activity, adContainerView: FrameLayout, adView: AdView, adUnitId: String) {
        // The unit id and the size are set before loadAd, which needs both.
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("loadBanner err = ", adError.toString())
            }
        })
        // The view is added before loading. An AdView that already has a parent would make addView
        // throw, so each AdView should be passed here only once.
        adContainerView.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
