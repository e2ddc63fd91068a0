/*
 * Checks MainActivity with the ApplicationClass data loaded from TestApp's database: the rows in
 * its list, search filtering, locale names, row taps, the drawer, the menu items, the offline
 * dialog and the consent form. Rows are read by measuring and laying out the window at a fixed
 * size, so the RecyclerView creates its child views. The search filter runs on a non-main looper,
 * which must be run before the result reaches the main thread. Menu items are triggered through
 * the NavigationView's menu, and each intent they start is taken from the shadow activity's queue.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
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
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The main screen as ApplicationClass and MainActivity join it, on TestApp's Marvel node (keys b, a, c). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = TestApp.start(TestApp.database())

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lays the screen out and returns the names its list rows show. */
    private fun rows(activity: MainActivity): List<String> {
        // Runs pending main-thread work first, so adapter updates are applied before layout.
        TestApp.idle()
        val root = activity.window.decorView
        // The fixed 480 by 800 size makes the RecyclerView create row views. childCount counts
        // only the rows laid out, so every expected row must fit.
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val list = activity.findViewById<RecyclerView>(R.id.rvPost)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameMod).text.toString() }
    }

    /** Types into the search field and lets the filter's own thread run. */
    private fun type(activity: MainActivity, text: String): List<String> {
        activity.findViewById<EditText>(R.id.searchViewMainMenu).setText(text)
        // The filter runs on its own looper, so every looper except the main one is run here;
        // rows() then runs the main looper to publish the result.
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
        return rows(activity)
    }

    @Test
    fun listShowsEachAddOnOfTheMarvelNodeInKeyOrder() {
        assertEquals(listOf("Hammer", "Iron Suit", "Hero City"), rows(launch()))
        // A normal launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun typingFiltersIgnoringCaseAndClearingRestores() {
        val activity = launch()
        // "SUIT" matches "Iron Suit" in upper case, so matching ignores case.
        assertEquals(listOf("Iron Suit"), type(activity, "SUIT"))
        assertEquals(listOf("Hammer", "Iron Suit", "Hero City"), type(activity, ""))
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocaleShowsAndFiltersRussianNames() {
        val activity = launch()
        assertEquals(listOf("Молот", "Железный костюм", "Город"), rows(activity))
        assertEquals(listOf("Железный костюм"), type(activity, "железный"))
        // Under ru-rRU only the Russian names are searched, so an English name matches nothing.
        assertEquals(listOf<String>(), type(activity, "Hammer"))
    }

    @Test
    fun rowNamesFollowTheSixRuLocalesOnly() {
        // ru-rRU is covered by the test above; the other five regional qualifiers must also give
        // Russian names. Plain "ru" and "ru-rUS" give English names.
        for ((qualifiers, name) in listOf("ru-rUA", "ru-rBY", "ru-rKZ", "ru-rMD", "ru-rKG").map { it to "Молот" } +
            listOf("ru" to "Hammer", "ru-rUS" to "Hammer", "en-rUS" to "Hammer")) {
            // Changes the configuration used by the next activity launched in the loop.
            RuntimeEnvironment.setQualifiers(qualifiers)
            assertEquals(qualifiers, name, rows(launch())[0])
        }
    }

    @Test
    fun tappingARowStartsDetailWithThatAddOnsExtrasAndFinishes() {
        val keys = listOf("image", "name", "nameRus", "category", "descriptionEn", "descriptionRu", "link", "file") +
            (1..8).map { "imageInfo$it" }
        // Child "a" has only a name, while "b" has every key with the value "<key>-b". "b" comes
        // after "a", so it is the second row.
        TestApp.start("""{"Marvel": {"a": {"name": "Hammer"}, "b": {${keys.joinToString { "\"$it\": \"$it-b\"" }}}}}""")
        val activity = launch()
        rows(activity)
        // The second row is child "b".
        activity.findViewById<RecyclerView>(R.id.rvPost).getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component?.className)
        // Every extra is passed on, including category, which the detail screen tests do not give.
        assertEquals(keys.map { "$it-b" }, keys.map { started.getStringExtra(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun toolbarIconOpensAndClosesTheDrawer() {
        val activity = launch()
        rows(activity)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawLay)
        val nav = activity.findViewById<NavigationView>(R.id.navView)
        val icon = activity.findViewById<android.view.View>(R.id.appCompatImageView)
        // The drawer animates, so the window is drawn and the clock moved forward 16 ms at a time.
        // 40 steps make about 640 ms for each open or close.
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        for (open in listOf(true, false)) {
            icon.performClick()
            repeat(40) {
                activity.window.decorView.draw(canvas)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            assertEquals(open, drawer.isDrawerOpen(nav))
        }
    }

    @Test
    fun eachMenuItemStartsItsIntent() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.navView).menu
        val store = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        fun select(id: Int): Intent {
            // performIdentifierAction calls the NavigationView's item listener as a tap would.
            menu.performIdentifierAction(id, 0)
            return shadowOf(activity).nextStartedActivity
        }
        // No store app is registered, so the first item opens the Play Store web page.
        assertEquals(Uri.parse(store), select(R.id.firstMenu).data)
        assertEquals(Uri.parse("market://developer?id=LorvaTia.dev"), select(R.id.secondMenu).data)
        // Sharing is wrapped in a chooser, and the ACTION_SEND intent is inside EXTRA_INTENT.
        val chooser = select(R.id.thirdMenu)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(store, shared.getStringExtra(Intent.EXTRA_TEXT))
        // An ordinary text-sharing app, which accepts text/plain, is offered the link.
        val messenger = ComponentName("com.example.messenger", "com.example.messenger.Share")
        shadowOf(activity.packageManager).addActivityIfNotPresent(messenger)
        shadowOf(activity.packageManager).addIntentFilterForActivity(messenger, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        // single() requires the shared intent to resolve to exactly this one app.
        assertEquals(messenger.packageName, activity.packageManager.queryIntentActivities(shared, 0).single().activityInfo.packageName)
    }

    @Test
    fun rateOpensThePlayStoreAppWhenThereIsOneAndDeveloperPageFallsBackToTheWeb() {
        val activity = launch()
        val menu = activity.findViewById<NavigationView>(R.id.navView).menu
        fun app(pkg: String) = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
        }
        fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // A Play Store app now resolves the market details link, so the first item must start that
        // app's component.
        shadowOf(activity.packageManager).addResolveInfoForIntent(view("market://details?id=${activity.packageName}"), app("com.android.vending"))
        menu.performIdentifierAction(R.id.firstMenu, 0)
        assertEquals(ComponentName("com.android.vending", "com.android.vending.Main"), shadowOf(activity).nextStartedActivity.component)

        val web = "https://play.google.com/store/apps/developer?id=LorvaTia.dev"
        shadowOf(activity.packageManager).addResolveInfoForIntent(view(web), app("browser"))
        // checkActivities(true) makes startActivity throw for intents that nothing resolves. The
        // market developer link then fails, and the web link that the browser resolves is
        // expected.
        shadowOf(activity.application).checkActivities(true)
        menu.performIdentifierAction(R.id.secondMenu, 0)
        assertEquals(Uri.parse(web), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun offlineDialogCannotBeCancelledAndItsButtonRestartsTheScreen() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device count as offline at launch.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<Button>(R.id.btn_confirm_internet).performClick()
        assertTrue(activity.isFinishing)
        // The button finishes the activity and starts the same component again.
        assertEquals(activity.intent.component, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun consentFormIsShownWhileRequiredAndNotAgainOnceAnswered() {
        // The consent answer is kept in the "ump_consent" preferences under "consentObtained",
        // which is false before the first launch.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("consentObtained", false))
        // The form reloads after it is dismissed; were it shown again regardless of the answer, launch() would not return.
        launch()
        // Launching records the answer as obtained.
        assertTrue(prefs.getBoolean("consentObtained", false))
    }
}
