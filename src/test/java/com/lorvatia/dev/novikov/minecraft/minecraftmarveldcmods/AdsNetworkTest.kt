/*
 * Robolectric tests that start the app with a given set of network flags, walk through the four
 * screens and two dialogs by tapping, and check which ad ends up in each container. TestApp.start
 * seeds the database, and walk drives the activities in order. next follows the intent each tap
 * started. assertAd searches the text views inside a container for the expected unit id.
 * showsAfter checks that an interstitial is ready before a tap and no longer ready after it.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * For each ad network branch a user walks main -> detail (install dialog) -> download (link dialog) -> open
 * -> back to main; the main banner and the preloaded natives must sit in the right containers, and the interstitial
 * ready for each forward step must be shown after that navigation.
 */
@RunWith(RobolectricTestRunner::class)
class AdsNetworkTest {
    /**
     * Every Ads field name. admobElsewhere and noFlagShowsNoAds set each field's id to
     * "<name>-id", and assertAd looks for that string among a container's texts.
     */
    private val admobFields = listOf(
        "bannerAds", "adUnitInterstitialSplash", "adUnitNativeDetail", "adUnitNativeDetailTwo", "adUnitNativeDownload",
        "adUnitNativeDownloadTwo", "adUnitNativeOpen", "adUnitInterstitialDetail", "adUnitInterstitialDownload",
        "adUnitInterstitialDownloadBack", "adUnitInterstitialOpen", "adUnitInterstitialOpenBackMain"
    )

    /**
     * The qualifier puts the device in the ru_RU locale for this test only.
     */
    @Test
    @Config(qualifiers = "ru-rRU")
    fun yandexInRussianLocale() {
        TestApp.start(TestApp.database(bool = "\"yandexAd\": true"))
        // The expected ids are read from ApplicationClass after start, and readiness is checked
        // through isLoaded.
        walk(
            R.id.bannerAdView,
            listOf(ApplicationClass.bannerYandexAds, ApplicationClass.nativeYandexDetailActivity,
                ApplicationClass.nativeYandexDetailActivityTwo, ApplicationClass.nativeYandexDownloadActivity,
                ApplicationClass.nativeYandexDownloadActivityTwo, ApplicationClass.nativeYandexOpenActivity),
            listOf({ ApplicationClass.yandexInterstitialDetail!!.isLoaded },
                { ApplicationClass.yandexInterstitialDownload!!.isLoaded },
                { ApplicationClass.yandexInterstitialOpenBackMain!!.isLoaded })
        )
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun applovinInRussianLocale() {
        // With yandexAd false and applovinAdRus true, AppLovin is expected in the Russian locale.
        TestApp.start(TestApp.database(bool = "\"yandexAd\": false, \"applovinAdRus\": true"))
        walk(R.id.applovinBanner, applovinIds(), applovinInterstitials())
    }

    @Test
    fun applovinElsewhere() {
        // Outside the Russian locale, applovinAd wins even with admobAd on, so the AppLovin
        // containers are expected.
        TestApp.start(TestApp.database(bool = "\"applovinAd\": true, \"admobAd\": true"))
        walk(R.id.applovinBanner, applovinIds(), applovinInterstitials())
    }

    @Test
    fun admobElsewhere() {
        // The default ", " separator of joinToString builds "\"bannerAds\": \"bannerAds-id\",
        // \"adUnitInterstitialSplash\": ..." for the ADS node.
        TestApp.start(TestApp.database(bool = "\"applovinAd\": false, \"admobAd\": true",
            ads = admobFields.joinToString { "\"$it\": \"$it-id\"" }))
        walk(
            R.id.bannerContainer,
            listOf("bannerAds", "adUnitNativeDetail", "adUnitNativeDetailTwo", "adUnitNativeDownload",
                "adUnitNativeDownloadTwo", "adUnitNativeOpen").map { "$it-id" },
            listOf({ ApplicationClass.adMobInterstitialAdAdDetail != null },
                { ApplicationClass.adMobInterstitialAdAdDownload != null },
                { ApplicationClass.adMobInterstitialAdAdOpenBackMain != null })
        )
    }

    @Test
    fun noFlagShowsNoAds() {
        TestApp.start(TestApp.database(bool = "\"yandexAd\": false, \"applovinAd\": false, \"admobAd\": false",
            ads = admobFields.joinToString { "\"$it\": \"$it-id\"" }))
        // A null banner and six null ids require every container to be empty, and null
        // interstitials skip the readiness checks.
        walk(null, List(6) { null }, null)
    }

    /**
     * This runs after TestApp.start in the argument list, so the list holds the values of this
     * run.
     */
    private fun applovinIds() = listOf(ApplicationClass.bannerApplovin, ApplicationClass.adMaxDetail,
        ApplicationClass.adMaxDetailTwo, ApplicationClass.adMaxDownload, ApplicationClass.adMaxDownloadTwo,
        ApplicationClass.adMaxOpen)

    /**
     * Lambdas are used so that isReady is read when showsAfter runs, both before and after the
     * tap, rather than when the list is built.
     */
    private fun applovinInterstitials() = listOf({ ApplicationClass.appLovInterstitialAdDetail!!.isReady },
        { ApplicationClass.appLovInterstitialAdDownload!!.isReady },
        { ApplicationClass.appLovInterstitialAdOpenBackMain!!.isReady })

    /**
     * [ids]: the unit ids expected in the main banner, detail, install dialog, download, link dialog and open
     * containers (null: the container stays empty); [interstitials]: ready states of the detail, download and
     * open-back-main interstitials, shown by Next, Open and the open screen's back button.
     */
    private fun walk(banner: Int?, ids: List<String?>, interstitials: List<() -> Boolean>?) {
        // setup() takes the activity through create, start and resume before the idle call and the
        // checks.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.idle()
        // All three banner containers are checked. Only the one passed as banner may hold ids[0],
        // the others must be empty, and with banner null all three must be empty.
        for (id in listOf(R.id.bannerAdView, R.id.bannerContainer, R.id.applovinBanner)) {
            assertAd(main.findViewById(id), if (id == banner) ids[0] else null)
        }
        // RecyclerView creates rows only during layout, so the window is measured and laid out at
        // 480x800 before the first row is tapped.
        main.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        // Tapping the first mod row must start DetailActivity, which next checks.
        main.findViewById<RecyclerView>(R.id.rvPost).getChildAt(0).performClick()

        val detail = next(main, DetailActivity::class.java)
        assertAd(detail.findViewById(R.id.view_ads), ids[1])
        detail.findViewById<View>(R.id.buttonInstall).performClick()
        // getLatestDialog returns the dialog the Install tap has just shown.
        val install = ShadowDialog.getLatestDialog()
        assertAd(install.findViewById(R.id.view_ads_inst), ids[2])
        showsAfter(interstitials?.get(0)) { install.findViewById<View>(R.id.buttonInstallNext).performClick() }

        val download = next(detail, DownloadActivity::class.java)
        assertAd(download.findViewById(R.id.view_ads_down), ids[3])
        // The mod's file is already in Downloads, so the link dialog offers Open.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The file named by the intent's "file" extra is created, and createNewFile leaves an
        // existing file as it is.
        downloads.mkdirs()
        File(downloads, download.intent.getStringExtra("file")!!).createNewFile()
        download.findViewById<View>(R.id.buttonLink).performClick()
        val link = ShadowDialog.getLatestDialog()
        assertAd(link.findViewById(R.id.view_ads_next), ids[4])
        showsAfter(interstitials?.get(1)) { link.findViewById<View>(R.id.buttonNext2).performClick() }

        val open = next(download, OpenActivity::class.java)
        assertAd(open.findViewById(R.id.view_ads_open), ids[5])
        showsAfter(interstitials?.get(2)) { open.findViewById<View>(R.id.buttonBack).performClick() }
        // Returning to main closes the loop; only the target of the started intent is checked.
        next(open, MainActivity::class.java)
    }

    /** The interstitial is ready before the tap and has been shown once the tap has navigated. */
    private fun showsAfter(ready: (() -> Boolean)?, tap: () -> Unit) {
        // A null ready skips both checks, as in noFlagShowsNoAds.
        ready?.let { assertTrue("interstitial ready before navigating", it()) }
        tap()
        ready?.let { assertFalse("interstitial shown on navigating", it()) }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each call sees the next start in
        // order. When no activity was started, the result is null and assertEquals fails against
        // type.name.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        // The new activity is built from that intent, so its extras, such as "file", reach it.
        return Robolectric.buildActivity(type, intent).setup().get().also { TestApp.idle() }
    }

    private fun assertAd(container: View, expected: String?) {
        val texts = texts(container)
        // An empty list means there is no TextView at all below the container, not just text that
        // is blank.
        if (expected == null) {
            assertEquals(emptyList<String>(), texts)
        } else {
            assertTrue("$expected not in $texts", expected in texts)
            // Visibility is checked only when an ad is expected.
            assertEquals(View.VISIBLE, container.visibility)
        }
    }

    /**
     * Collects every TextView's text depth first. Button extends TextView, so button labels such
     * as a call to action count as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
