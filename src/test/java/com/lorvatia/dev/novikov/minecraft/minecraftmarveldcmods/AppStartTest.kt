/*
 * Starts the app through TestApp.start on hand-written database JSON and checks what
 * ApplicationClass keeps in its companion: modList, ads and booleansAds. The tests cover how the
 * locale decides whether ADS is read, how child keys are ordered, which BOOL and ADS child takes
 * effect, and a document that cannot be parsed.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What ApplicationClass.onCreate reads from the database file into its companion. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun adsNodeIsReadOnlyOutsideTheSixRuLocalesAndBoolEverywhere() {
        // ADS is expected to stay at the default Ads() under these six regional qualifiers only.
        // Plain "ru", "ru-rUS" and "en-rUS" are the control cases, where ADS is read.
        val skipped = listOf("ru-rRU", "ru-rUA", "ru-rBY", "ru-rKZ", "ru-rMD", "ru-rKG")
        for (qualifiers in skipped + listOf("ru", "ru-rUS", "en-rUS")) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            TestApp.start(TestApp.database(bool = "\"admobAd\": true"))
            // The banner value "admob-banner" is expected to come from the ADS node that
            // TestApp.database writes by default, since only the BOOL entry is passed here.
            val expected = if (qualifiers in skipped) Ads() else Ads(bannerAds = "admob-banner")
            assertEquals(qualifiers, expected, ApplicationClass.ads)
            // BOOL is read under every qualifier, including the six under which ADS is skipped.
            assertEquals(qualifiers, BooleansAds(admobAd = true), ApplicationClass.booleansAds)
        }
    }

    @Test
    fun childrenComeInKeyOrderAndTheLastChildOfBoolAndAdsWins() {
        TestApp.start(
            """{"Marvel": {"b": {"name": "B"}, "10": {"name": "10"}, "a": {"name": "A"}, "9": {"name": "9"}},
               "BOOL": {"z": {"applovinAd": true}, "10": {"yandexAd": true}, "9": {"admobAd": true}},
               "ADS": {"z": {"bannerAds": "last"}, "2": {"adUnitInterstitialSplash": "first"}}}"""
        )
        // "9" comes before "10", so number-like keys are not ordered as plain strings, and both
        // come before the letter keys.
        assertEquals(listOf("9", "10", "A", "B"), ApplicationClass.modList.map { it.name })
        // BOOL children are taken in the order 9, 10, z, and only the last one, z, counts. Flags
        // from earlier children are not merged in, so admobAd and yandexAd stay false.
        assertEquals(BooleansAds(applovinAd = true), ApplicationClass.booleansAds)
        // The "2" child comes before "z", so its adUnitInterstitialSplash is lost and only the
        // bannerAds of "z" remains.
        assertEquals(Ads(bannerAds = "last"), ApplicationClass.ads)
    }

    @Test
    fun databaseFileThatCannotBeParsedLeavesTheListEmpty() {
        TestApp.start("{\"Marvel\": ")
        assertEquals(listOf<Mod>(), ApplicationClass.modList)
        assertEquals(BooleansAds(), ApplicationClass.booleansAds)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen's adapter reflects the empty modList, so it has zero rows.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvPost).adapter!!.itemCount)
    }
}
