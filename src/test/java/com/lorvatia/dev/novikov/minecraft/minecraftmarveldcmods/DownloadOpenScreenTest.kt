/*
 * Checks DownloadActivity and OpenActivity, which are started from the same mod extras and pass
 * them along between screens. The download dialog chooses between two states from whether the file
 * is already in the public Downloads directory. It either moves on to OpenActivity, or queues a
 * DownloadManager request and waits for the completion broadcast of that request's id.
 * OpenActivity sends the file through the app's FileProvider with a MIME type taken from the
 * file's extension. Back navigation goes Open to Download to Detail, and each step carries every
 * extra.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The download and open screens with no ad network chosen. */
@RunWith(RobolectricTestRunner::class)
class DownloadOpenScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * All eight imageInfo extras are given, so assertStartedWithAll checks that each one is passed
     * on.
     */
    private val extras = mapOf(
        "image" to "i.png", "name" to "Iron Suit", "nameRus" to "Железный костюм", "descriptionEn" to "Suit",
        "descriptionRu" to "Костюм", "link" to "https://example.com/iron.mcaddon", "file" to "iron.mcaddon"
    ) + (1..8).associate { "imageInfo$it" to "$it.png" }
    /**
     * This is a getter, so the path is read again each time and follows any directory set through
     * ShadowEnvironment.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Before
    fun setUp() = TestApp.start(TestApp.database())

    private fun <T : Activity> open(c: Class<T>, mod: Map<String, String> = extras): T {
        val intent = Intent(app, c)
        mod.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(c, intent).setup().get()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * True only when the dialog view with this id is VISIBLE.
     */
    private fun Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The next started activity must be of class c and carry every extra unchanged, and the
     * current screen must be finishing.
     */
    private fun assertStartedWithAll(a: Activity, c: Class<*>) {
        val started = shadowOf(a).nextStartedActivity
        assertEquals(c.name, started.component?.className)
        extras.forEach { (k, v) -> assertEquals(k, v, started.getStringExtra(k)) }
        assertTrue(a.isFinishing)
    }

    private fun title() = open(DownloadActivity::class.java).findViewById<TextView>(R.id.postName).text

    @Test
    fun downloadTitleIsTheName() = assertEquals("Iron Suit", title())

    @Test
    @Config(qualifiers = "ru-rRU")
    fun downloadTitleIsTheRussianNameInRussia() = assertEquals("Железный костюм", title())

    @Test
    fun fileInDownloadsShowsOpenWhichStartsOpenScreenWithAllExtras() {
        downloads.mkdirs()
        // The file is written before the screen opens, so the dialog starts in the "already
        // downloaded" state.
        File(downloads, "iron.mcaddon").writeText("addon")
        val a = open(DownloadActivity::class.java)
        a.findViewById<View>(R.id.buttonLink).performClick()
        val d = dialog()
        assertTrue(d.shown(R.id.buttonNext2) && d.shown(R.id.textNext2))
        assertFalse(d.shown(R.id.buttonDown2))
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // No DownloadManager request is queued when the file is already there.
        assertEquals(0, shadowOf(dm).requestCount)
        d.findViewById<View>(R.id.buttonNext2).performClick()
        assertStartedWithAll(a, OpenActivity::class.java)
        assertFalse(d.isShowing)
    }

    @Test
    fun missingFileIsDownloadedAndOnlyItsCompletionShowsSaved() {
        // The file name is changed to one that is not in Downloads, so tapping starts a download.
        val a = open(DownloadActivity::class.java, extras + ("file" to "new.mcaddon"))
        a.findViewById<View>(R.id.buttonLink).performClick()
        val d = dialog()
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The first row of the DownloadManager query holds the id of the request that was just
        // queued.
        val id = dm.query(DownloadManager.Query()).use {
            it.moveToFirst()
            it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
        }
        val request = shadowOf(shadowOf(dm).getRequest(id))
        assertEquals(Uri.parse("https://example.com/iron.mcaddon"), request.uri)
        // The request saves to the public Downloads directory under the extra's file name.
        assertEquals(Uri.fromFile(File(downloads, "new.mcaddon")), request.destination)
        assertTrue(d.shown(R.id.buttonDown2) && d.shown(R.id.textLoad2))
        // First a completion for another id, id + 1, which must leave the dialog in its
        // downloading state. Then the matching id, which must switch it to the saved state.
        for (done in listOf(id + 1, id)) {
            val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            app.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, done))
            // Lets the main looper run the broadcast receiver before the views are checked.
            TestApp.idle()
            val saved = done == id
            assertEquals(saved, d.shown(R.id.success) && d.shown(R.id.saved) && d.shown(R.id.buttonNext2))
            assertEquals(!saved, d.shown(R.id.buttonDown2))
        }
    }

    @Test
    fun downloadToolbarAndSystemBackStartDetailWithAllExtras() {
        val a = open(DownloadActivity::class.java)
        a.findViewById<View>(R.id.goBackEmpt).performClick()
        assertStartedWithAll(a, DetailActivity::class.java)
        val b = open(DownloadActivity::class.java)
        b.onBackPressed()
        assertStartedWithAll(b, DetailActivity::class.java)
    }

    @Test
    fun openSendsTheFileToMinecraftWithTheTypeOfItsExtension() {
        // As on a device, Downloads sits inside external storage (Robolectric keeps them apart), at a
        // fixed path because FileProvider caches its roots for the whole run.
        val storage = File("target/test-storage").absoluteFile.toPath()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // .zip has no mapped type, so the sent intent is expected to carry a null type.
        val types = mapOf("a.mcpack" to "application/mcpack", "a.mcaddon" to "application/mcaddon",
            "a.mcworld" to "application/mcworld", "a.zip" to null)
        types.forEach { (file, type) ->
            val a = open(OpenActivity::class.java, extras + ("file" to file))
            a.findViewById<View>(R.id.buttonOpen).performClick()
            val sent = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, sent.action)
            assertEquals("content", sent.data?.scheme)
            assertEquals("com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.fileprovider", sent.data?.authority)
            // The content URI ends with the file name from the extra.
            assertEquals(file, sent.data?.lastPathSegment)
            assertEquals(type, sent.type)
            // Minecraft gets a read grant for the content URI.
            assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        }
    }

    @Test
    fun openWithoutFileShowsNotInstalledDialogWhichOkCloses() {
        // Without a "file" extra, tapping Open shows a dialog instead of sending anything.
        val a = open(OpenActivity::class.java, extras - "file")
        a.findViewById<View>(R.id.buttonOpen).performClick()
        // The dialog may be posted to the main looper, so the looper is run before it is looked
        // up.
        TestApp.idle()
        val d = dialog()
        assertTrue(d.isShowing)
        d.findViewById<View>(R.id.btn_ok_app).performClick()
        assertFalse(d.isShowing)
    }

    @Test
    fun openBackStartsMainAndOtherModsTheDeveloperPage() {
        val a = open(OpenActivity::class.java)
        a.findViewById<View>(R.id.buttonOtherMods).performClick()
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // OpenActivity uses this developer id, which differs from the one used on the detail and
        // main screens.
        assertEquals("market://developer?id=ExampleDeveloper", store.dataString)
        a.findViewById<View>(R.id.buttonBack).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // Back starts MainActivity and finishes this screen.
        assertTrue(a.isFinishing)
    }

    @Test
    fun openToolbarAndSystemBackStartDownloadWithAllExtras() {
        val a = open(OpenActivity::class.java)
        a.findViewById<View>(R.id.goBackEmpt).performClick()
        assertStartedWithAll(a, DownloadActivity::class.java)
        val b = open(OpenActivity::class.java)
        b.onBackPressed()
        // System back also goes to DownloadActivity with all extras.
        assertStartedWithAll(b, DownloadActivity::class.java)
    }
}
