/*
 * Opens DetailActivity from an intent that carries a mod's extras, then checks its text, info
 * images, dialogs, popup menu and navigation. Each test runs on the default TestApp database.
 * Started activities are read one at a time from the shadow's queue, and dialogs through
 * ShadowDialog's most recent one. A rate dialog appears on the first opening, and one test shows
 * that a second opening changes both the rate dialog and the install dialog.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The detail screen with no ad network chosen. */
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * In the descriptions "000" becomes a blank line and "111" a line break: "Suit000Fly111Fast"
     * is expected to show as "Suit\n\nFly\nFast". Only imageInfo1 to imageInfo5 are given.
     */
    private val extras = mapOf(
        "image" to "i.png", "name" to "Iron Suit", "nameRus" to "Железный костюм",
        "descriptionEn" to "Suit000Fly111Fast", "descriptionRu" to "Костюм000Летать111Быстро",
        "link" to "https://example.com/iron.mcaddon", "file" to "iron.mcaddon"
    ) + (1..5).associate { "imageInfo$it" to "$it.png" }

    @Before
    fun setUp() = TestApp.start(TestApp.database())

    private fun open(): DetailActivity {
        val intent = Intent(app, DetailActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // setup() runs the activity up to resumed, so its dialogs are already showing when open
        // returns.
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    private fun text(a: DetailActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Each call takes the next started intent off the queue, or returns null if nothing was
     * started.
     */
    private fun next(a: DetailActivity) = shadowOf(a).nextStartedActivity
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun showsEnglishTextAndOnlyThePresentInfoImages() {
        val a = open()
        assertEquals("Iron Suit", text(a, R.id.postName))
        assertEquals("Suit\n\nFly\nFast", text(a, R.id.textViewDescription))
        val images = listOf(R.id.imageInfo1, R.id.imageInfo2, R.id.imageInfo3, R.id.imageInfo4, R.id.imageInfo5,
            R.id.imageInfo6, R.id.imageInfo7, R.id.imageInfo8).map { a.findViewById<View>(it).visibility }
        // The five info images that were given are visible, and the views for 6 to 8 are GONE.
        assertEquals(List(5) { View.VISIBLE } + List(3) { View.GONE }, images)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun showsRussianTextInRussia() {
        val a = open()
        assertEquals("Железный костюм", text(a, R.id.postName))
        assertEquals("Костюм\n\nЛетать\nБыстро", text(a, R.id.textViewDescription))
    }

    @Test
    fun rateDialogOkOpensTheStoreWebPageWithoutPlayStore() {
        val a = open()
        // The rate dialog appears on the first opening without any click.
        val rate = dialog()
        assertTrue(rate.isShowing)
        rate.findViewById<View>(R.id.btn_ok_rate).performClick()
        // No Play Store app can resolve the market link here, so OK is expected to open the web
        // page.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", next(a).dataString)
        assertFalse(rate.isShowing)
    }

    @Test
    fun laterClosesTheRateDialogAndTheSecondViewNeitherAsksNorMarksTheInstallDialog() {
        val first = open()
        dialog().findViewById<View>(R.id.btn_later).performClick()
        assertFalse(dialog().isShowing)
        // "Later" starts no activity.
        assertNull(next(first))
        val second = open()
        // The second opening shows no new dialog; the only one shown is still the first rate
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        second.findViewById<View>(R.id.buttonInstall).performClick()
        // After an earlier visit the install dialog keeps fakeView GONE, whereas on a first visit
        // it is VISIBLE, as the install test checks.
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.fakeView).visibility)
    }

    @Test
    fun popupOpensDeveloperPageAndRatesInPlayStore() {
        // A Play Store activity that resolves the market details intent, so rating is expected to
        // be sent to its package.
        val vending = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.android.vending"; name = "Store"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
        }
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, vending)
        val a = open()
        a.findViewById<View>(R.id.popup_menu2).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(popup).isShowing)
        val listener = shadowOf(popup).onMenuItemClickListener
        // Menu clicks are sent straight to the click listener instead of through the popup's
        // views.
        listener.onMenuItemClick(popup.menu.findItem(R.id.yellow))
        val developer = next(a)
        assertEquals(Intent.ACTION_VIEW, developer.action)
        assertEquals("market://developer?id=LorvaTia.dev", developer.dataString)
        listener.onMenuItemClick(popup.menu.findItem(R.id.red))
        val rate = next(a)
        assertEquals(market.data, rate.data)
        assertEquals("com.android.vending", rate.component?.packageName)
    }

    @Test
    fun installNextStartsDownloadWithAllExtrasAndFinishes() {
        val a = open()
        a.findViewById<View>(R.id.buttonInstall).performClick()
        val install = dialog()
        assertTrue(install.isShowing)
        assertEquals(View.VISIBLE, install.findViewById<View>(R.id.fakeView).visibility)
        install.findViewById<View>(R.id.buttonInstallNext).performClick()
        val started = next(a)
        assertEquals(DownloadActivity::class.java.name, started.component?.className)
        // imageInfo6 to imageInfo8 were never given, so extras[it] is null and the started intent
        // must not carry them either.
        val keys = extras.keys + (6..8).map { "imageInfo$it" }
        keys.forEach { assertEquals(it, extras[it], started.getStringExtra(it)) }
        assertTrue(a.isFinishing)
        assertFalse(install.isShowing)
    }

    @Test
    fun toolbarAndSystemBackStartMain() {
        val a = open()
        a.findViewById<View>(R.id.goBack).performClick()
        assertEquals(MainActivity::class.java.name, next(a).component?.className)
        // System back also starts MainActivity, just as the toolbar button does.
        a.onBackPressed()
        assertEquals(MainActivity::class.java.name, next(a).component?.className)
    }
}
