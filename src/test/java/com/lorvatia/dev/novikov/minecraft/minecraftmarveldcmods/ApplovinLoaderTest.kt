/*
 * Drives ApplovinLoader's AppLovin listener callbacks directly and checks the reload rules seen
 * through the interstitial and native ad fields of the ApplicationClass companion. Each
 * interstitial slot pairs a unit id with a companion property. The loader finds the slot from the
 * unit id that a callback reports, then reloads whatever ad object sits there. The tests check the
 * timing by moving the main looper's clock forward and checking isReady. Native loaders are
 * reached through the listener the loader registered on them.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.reflect.KMutableProperty0

/** ApplovinLoader's rules: interstitial retry backoff, reloads after hide or failed display, native reloads. */
@RunWith(RobolectricTestRunner::class)
class ApplovinLoaderTest {
    private val loader = ApplovinLoader()
    /**
     * Passed to every failure callback; only the message is supplied.
     */
    private val error = object : MaxError {
        override fun getMessage() = "no fill"
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Fills the ApplicationClass companion from the default database before each test, as
        // happens at launch.
        TestApp.start(TestApp.database())
        // The activity is only created, not set up; it serves as the context for the ads.
        activity = Robolectric.buildActivity(Activity::class.java).get()
    }

    /** The six interstitial slots with the unit id the loader routes on. */
    private fun slots(): List<Pair<String, KMutableProperty0<MaxInterstitialAd?>>> = listOf(
        ApplicationClass.interstitialSplash to ApplicationClass.Companion::appLovInterstitialAdSplash,
        ApplicationClass.interstitialDown to ApplicationClass.Companion::appLovInterstitialAdDownload,
        ApplicationClass.interstitialDownBack to ApplicationClass.Companion::appLovInterstitialAdDownloadBack,
        ApplicationClass.interstitialOpenBackMain to ApplicationClass.Companion::appLovInterstitialAdOpenBackMain,
        ApplicationClass.interstitialOpen to ApplicationClass.Companion::appLovInterstitialAdOpen,
        ApplicationClass.interstitialDetail to ApplicationClass.Companion::appLovInterstitialAdDetail
    )

    /** A not yet loaded interstitial in the slot; its own loads report to another loader, not to [loader]. */
    private fun unloaded(slot: Pair<String, KMutableProperty0<MaxInterstitialAd?>>) =
        MaxInterstitialAd(slot.first, activity).also { it.setListener(ApplovinLoader()); slot.second.set(it) }

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due by then.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun failedInterstitialIsRetriedAfter2To64SecondsAndALoadResetsTheDelay() {
        // The count is shared by all units: the 7th failure still waits 64 s.
        listOf(2L, 4, 8, 16, 32, 64, 64).forEachIndexed { i, seconds -> assertRetriedAfter(slots()[i % 6], seconds) }
        // A successful load on any unit resets the shared count, so the next failure waits 2 s
        // again.
        loader.onAdLoaded(MaxAd(ApplicationClass.interstitialDetail))
        assertRetriedAfter(slots()[5], 2)
    }

    private fun assertRetriedAfter(slot: Pair<String, KMutableProperty0<MaxInterstitialAd?>>, seconds: Long) {
        // The ad in the slot listens to a different loader, so it can only become ready through a
        // reload started by the loader under test.
        val ad = unloaded(slot)
        // The failure is reported by unit id alone; the loader must map the id back to the slot.
        loader.onAdLoadFailed(slot.first, error)
        // The check runs one millisecond before the delay, for example 1999 ms for 2 s, and then
        // the final millisecond makes the reload due.
        idleFor(seconds * 1000 - 1)
        assertFalse("${slot.first} reloaded before $seconds s", ad.isReady)
        idleFor(1)
        assertTrue("${slot.first} not reloaded after $seconds s", ad.isReady)
    }

    @Test
    fun interstitialIsReloadedAfterItHidesAndAfterAFailedDisplay() {
        // Loading through the loader's own methods makes it the listener of all six ads, so their
        // hide callbacks reach it.
        listOf(loader::loadInterstitialSplashAd, loader::loadInterstitialDownloadAd,
            loader::loadInterstitialDownloadBackAd, loader::loadInterstitialOpenBackMainAd,
            loader::loadInterstitialOpenAd, loader::loadInterstitialDetailAd).forEach { it(activity) }
        TestApp.idle()
        for (slot in slots()) {
            val shown = slot.second.get()!!
            assertTrue(slot.first, shown.isReady)
            // Showing uses the ad up, so isReady drops until the loader reloads the same object
            // after the hide.
            shown.showAd()
            assertFalse(slot.first, shown.isReady)
            TestApp.idle()
            assertTrue("${slot.first} not reloaded after hide", shown.isReady)

            // A fresh ad with a different listener is put in the slot, so its readiness after a
            // failed display proves the loader reloaded the slot's current ad.
            val failed = unloaded(slot)
            loader.onAdDisplayFailed(MaxAd(slot.first), error)
            TestApp.idle()
            assertTrue("${slot.first} not reloaded after failed display", failed.isReady)
        }
    }

    @Test
    fun nativeAdIsReloadedAfterFailureAndExpiry() {
        // Each entry gives the method that creates a native loader, a getter for the loader it
        // stores, and a getter for the ad it stores.
        val natives = listOf(
            Triple(loader::loadDetail, { ApplicationClass.nativeAdLoaderDetail }, { ApplicationClass.nativeAdDetail }),
            Triple(loader::loadDetailTwo, { ApplicationClass.nativeAdLoaderDetailTwo }, { ApplicationClass.nativeAdDetailTwo }),
            Triple(loader::loadDownload, { ApplicationClass.nativeAdLoaderDownload }, { ApplicationClass.nativeAdDownload }),
            Triple(loader::loadDownloadTwo, { ApplicationClass.nativeAdLoaderDownloadTwo }, { ApplicationClass.nativeAdDownloadTwo }),
            Triple(loader::loadOpen, { ApplicationClass.nativeAdLoaderOpen }, { ApplicationClass.nativeAdOpen })
        )
        for ((create, nativeLoader, nativeAd) in natives) {
            create(activity)
            // The listener ApplovinLoader set on its loader (the stand-in never fails or expires by itself).
            val listener = MaxNativeAdLoader::class.java.getDeclaredField("listener")
                .apply { isAccessible = true }.get(nativeLoader()) as MaxNativeAdListener
            // The failure is sent through the loader's own listener, and it must start a new load
            // that fills the stored ad.
            listener.onNativeAdLoadFailed("unit", error)
            TestApp.idle()
            val expired = nativeAd()
            assertNotNull("not reloaded after failure", expired)
            listener.onNativeAdExpired(expired)
            TestApp.idle()
            // On expiry the stored ad must be replaced by a different object, not kept or reloaded
            // in place.
            assertNotSame("not reloaded after expiry", expired, nativeAd())
        }
    }
}
