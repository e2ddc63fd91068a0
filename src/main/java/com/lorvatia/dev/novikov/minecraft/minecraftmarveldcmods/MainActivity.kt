/*
 * Runs the main screen of a mod catalogue: it checks connectivity, requests user-consent
 * information, picks at most one ad network from the device locale and the flags in
 * ApplicationClass.booleansAds, then shows ApplicationClass.modList in a filterable list behind a
 * navigation drawer. Ad work is handed to the AdsManager and per-network loader helpers, each
 * called with this activity. Tapping a mod copies its fields into extras, opens DetailActivity and
 * finishes this screen. Every banner this class creates is kept in a nullable field so that
 * onDestroy can release whichever ones exist.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.ActivityMainBinding
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Implements MaxAdViewAdListener only so that createBannerAd can register this activity as the
 * AppLovin banner listener; every callback at the end of the class is empty.
 */
class MainActivity : AppCompatActivity(), MaxAdViewAdListener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var modAdapter: ModAdapter
    /**
     * AdMob banner view; it stays null unless loadBanner runs, which is why onDestroy uses a
     * null-safe call.
     */
    private var adView: AdView? = null
    /**
     * Requested banner width shared by the Yandex sticky banner and the AppLovin adaptive banner,
     * so changing it resizes both.
     */
    private var bannerWidth = 400
    private var mBannerAdView: BannerAdView? = null
    private val eventLogger: BannerAdEventListener = BannerAdEventLogger()
    private var adsManager = AdsManager()
    private var applovinLoader = ApplovinLoader()
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()

    //Applovin banner
    private var adViewApplovin: MaxAdView? = null

    /**
     * Assigned in loadGDPR, which onCreate calls first, so loadForm's callbacks always find it
     * initialised.
     */
    private lateinit var consentInformation: ConsentInformation
    private var consentForm: ConsentForm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Consent and connectivity run before any ad SDK starts; neither call blocks, and onCreate
        // carries on even while the no-internet dialog is showing.
        loadGDPR()
        checkConnection()

        // The locale prints as language_country, so a device set to Russian in Russia gives
        // "ru_RU" and matches, while "ru" with no country or "en_RU" does not match and falls to
        // the else branch.
        val currentLocale = resources.configuration.locale
        val countriesList = listOf("ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG")

        if (currentLocale.toString() in countriesList) {
            // Comparing with == true treats a null flag as false, and else-if means at most one
            // network loads per launch: Yandex before AppLovin for the listed locales, AppLovin
            // before AdMob for all others.
            if (ApplicationClass.booleansAds.yandexAd == true) {
                loadYandexView()
                loadAdInterstitialYandexAd()
                loadBannerYandex()
                loadYandexDet()
            } else if (ApplicationClass.booleansAds.applovinAdRus == true) {
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                // Banner, native and interstitial AppLovin loads start only inside the
                // initialisation callback, after the SDK reports it is ready.
                AppLovinSdk.getInstance(this).initializeSdk {          // Initialize the Applovin SDK
                    createBannerAd()
                    // Runs before loadAdMax in the same callback, so the native loader calls on
                    // the helper are issued before loadAd is called on the ApplicationClass
                    // loaders.
                    createNativeAdLoader()
                    loadAdMax()
                    loadAdInterstitialApplovinAd()
                }
            }
        } else {
            if (ApplicationClass.booleansAds.applovinAd == true) {
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).initializeSdk {          // Initialize the Applovin SDK
                    createBannerAd()
                    createNativeAdLoader()
                    loadAdMax()
                    loadAdInterstitialApplovinAd()
                }
            } else if (ApplicationClass.booleansAds.admobAd == true) {
                loadAdmobView()
                loadAdInterstitialAdmobAd()
                loadBanner()
                loadAdmobAdDet()
            }
        }

        // Выдвижное меню
        toggle = ActionBarDrawerToggle(this, binding.drawLay, R.string.open, R.string.close)
        // The toggle must be registered as a drawer listener and synced so the home indicator
        // tracks the drawer's open or closed state.
        binding.drawLay.addDrawerListener(toggle)

        toggle.syncState()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.firstMenu -> {
                    rateUs()
                }
                R.id.secondMenu -> {
                    ourApps()
                }
                R.id.thirdMenu -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                    intent.type = "text/plain"
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.Share)
                        )
                    )
                }
            }
            // Returning true marks every selection as handled, including ids that match no branch.
            true
        }
        // The custom toolbar icon toggles the drawer by hand, closing it when open and opening it
        // otherwise.
        binding.customToolbar.appCompatImageView.setOnClickListener {
            if (binding.drawLay.isDrawerOpen(binding.navView)) {
                binding.drawLay.closeDrawer(binding.navView)
            } else {
                binding.drawLay.openDrawer(binding.navView)
            }
        }

        // RecyclerView - адаптер и производные
        binding.rvPost.layoutManager = LinearLayoutManager(this)
        binding.rvPost.setHasFixedSize(true)

        // The application context is passed so the adapter does not hold this activity.
        modAdapter = ModAdapter(applicationContext, ApplicationClass.modList)
        binding.rvPost.adapter = modAdapter

        // Each mod field goes into its own string extra, keyed by the same name DetailActivity
        // must read.
        modAdapter.setOnItemClick { mod ->
            val intent = Intent(applicationContext, DetailActivity::class.java)
            intent.putExtra("image", mod.image)
            intent.putExtra("name", mod.name)
            intent.putExtra("nameRus", mod.nameRus)
            intent.putExtra("category", mod.category)
            intent.putExtra("descriptionEn", mod.descriptionEn)
            intent.putExtra("descriptionRu", mod.descriptionRu)
            intent.putExtra("link", mod.link)
            intent.putExtra("file", mod.file)
            intent.putExtra("imageInfo1", mod.imageInfo1)
            intent.putExtra("imageInfo2", mod.imageInfo2)
            intent.putExtra("imageInfo3", mod.imageInfo3)
            intent.putExtra("imageInfo4", mod.imageInfo4)
            intent.putExtra("imageInfo5", mod.imageInfo5)
            intent.putExtra("imageInfo6", mod.imageInfo6)
            intent.putExtra("imageInfo7", mod.imageInfo7)
            intent.putExtra("imageInfo8", mod.imageInfo8)
            startActivity(intent)
            // Finishing here removes the main screen from the back stack, so leaving
            // DetailActivity does not come back to this instance.
            finish()
        }

        // SearchView
        val searchView = binding.customToolbar.searchViewMainMenu

        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke re-runs the adapter's Filter with the full current text;
                // filtering runs off the main thread and posts its result back to the list.
                modAdapter.filter.filter(s)
            }
        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home-button press to open or close the drawer; any other item
        // falls through to the default handling.
        return if (toggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }


    //Consent form
    private fun loadGDPR() {
        // The first request uses debug settings that force the EEA geography for the listed test
        // device; both of its callbacks are empty.
        val debugSettings: ConsentDebugSettings = ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("2954E71778984E45BDFB757F0A80BF85") // Если смартфон
            .build()
        val params: ConsentRequestParameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()


        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, params, {
        }, {
        })

        val params1 = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // The second request tags the user as not under age of consent, and only its success
        // callback acts: it loads the form when one is available.
        consentInformation = UserMessagingPlatform.getConsentInformation(this@MainActivity)
        consentInformation.requestConsentInfoUpdate(this,
            params1,
            {
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            {
            })
    }

    private fun loadForm() {
        // Loads the form and shows it only while the status is REQUIRED; on dismissal it calls
        // itself again, so the chain ends at the first load where the status is no longer
        // REQUIRED. Load errors are ignored.
        UserMessagingPlatform.loadConsentForm(this,
            { consentForm ->
                this.consentForm = consentForm
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(this@MainActivity) {
                        consentInformation.consentStatus
                        // после закрытия формы загружаем её снова, пока согласие требуется
                        loadForm()
                    }
                }
            }
        ) { formError: FormError ->
        }
    }

    private fun checkConnection() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is the only case treated as offline; a connected network with no
        // real internet access passes.
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork == null) {
            val dialogView = View.inflate(
                this,
                R.layout.dialog_not_internet,
                null
            )
            val builder = AlertDialog.Builder(this)
            builder.setView(dialogView)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dialog cannot be dismissed, so the button is the only way out: it finishes and
            // relaunches this activity with the same intent, which runs the check again.
            alertDialog.setCancelable(false)
            val button = dialogView
                .findViewById<Button>(R.id.btn_confirm_internet)
            button.setOnClickListener {
                finish()
                startActivity(intent)
            }
        }
    }

    //Наши приложения
    private fun ourApps() {
        val uri = Uri.parse("market://developer?id=LorvaTia.dev")
        val goToMarket = Intent(
            Intent.ACTION_VIEW,
            uri
        )
        //если открыть Google Play не удалось, страница открывается по ссылке в веб-браузере.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // If no app can handle the market: scheme, startActivity throws ActivityNotFoundException
        // and the same developer page is opened as an https address instead.
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=LorvaTia.dev")
                )
            )
        }
    }

    //Оценить приложение
    private fun rateUs() {
        val uri = Uri.parse("market://details?id=" + this.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        var marketFound = false
        //ищем Google Play среди приложений, способных открыть ссылку, иначе открываем страницу в веб-браузере.
        val otherApps: List<ResolveInfo> = packageManager.queryIntentActivities(goToMarket, 0)
        for (otherApp in otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val otherAppActivity: ActivityInfo = otherApp.activityInfo
                val componentName = ComponentName(
                    otherAppActivity.applicationInfo.packageName,
                    otherAppActivity.name
                )
                // NEW_TASK with RESET_TASK_IF_NEEDED and CLEAR_TOP opens the store page in its own
                // task instead of stacking it on this app.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                goToMarket.component = componentName
                startActivity(goToMarket)
                marketFound = true
                break
            }
        }
        if (!marketFound) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                )
            )
        }
    }

    /**
     * Yandex branch: starts two loads on the Yandex helper, mirroring the paired AdMob and
     * AppLovin calls below.
     */
    private fun loadYandexDet() {
        yandexLoader.loadYandDetail(this)
        yandexLoader.loadYandDetailTwo(this)
    }

    private fun loadAdmobAdDet() {
        admobLoader.loaderUnitDetailActivity(this)
        admobLoader.loaderUnitDetailActivityTwo(this)
    }

    private fun createNativeAdLoader() {

        applovinLoader.loadDetail(this)
        applovinLoader.loadDetailTwo(this)
        applovinLoader.loadDownload(this)
        applovinLoader.loadDownloadTwo(this)

    }

    private fun loadAdInterstitialAdmobAd() {
        admobLoader.loaderInterstitialAdDetail(this)
    }

    private fun loadAdInterstitialApplovinAd() {
        applovinLoader.loadInterstitialDetailAd(this)
    }

    private fun loadAdInterstitialYandexAd() {
        yandexLoader.loadInterstitialDetail(this)
    }

    private fun loadYandexView() {
        yandexLoader.loadYandDownload(this)
        yandexLoader.loadYandDownloadTwo(this)
    }

    private fun loadAdmobView() {
        admobLoader.loaderUnitDownloadActivity(this)
        admobLoader.loaderUnitDownloadActivityTwo(this)
    }

    private fun loadAdMax() {
        // Calls loadAd on each native loader stored in ApplicationClass; any loader that is still
        // null is skipped.
        ApplicationClass.nativeAdLoaderDetail?.loadAd()
        ApplicationClass.nativeAdLoaderDetailTwo?.loadAd()
        ApplicationClass.nativeAdLoaderDownload?.loadAd()
        ApplicationClass.nativeAdLoaderDownloadTwo?.loadAd()
    }

    private fun loadBanner() {
        // The AdView is created even when no banner unit is set, so onDestroy still destroys it;
        // any exception while loading is logged and the screen continues without a banner.
        val adContainerView = findViewById<FrameLayout>(R.id.bannerContainer)
        adView = AdView(this)
        try {
            val admobBanner = ApplicationClass.ads.bannerAds
            if (admobBanner != null) {
                adsManager.loadBanner(this, adContainerView, adView!!, admobBanner)
            }
        } catch(exception: Exception){
            Log.e("Exception", "ну ёпт: ", exception)
        }
    }

    private fun loadBannerYandex() {
        mBannerAdView = binding.bannerAdView
        // The unit id comes from ApplicationClass and the size is a sticky banner of bannerWidth;
        // the listener must be set before loadAd so that the load's events reach it.
        mBannerAdView!!.setAdUnitId(ApplicationClass.bannerYandexAds)
        mBannerAdView!!.setAdSize(AdSize.stickySize(bannerWidth))
        mBannerAdView!!.setBannerAdEventListener(eventLogger)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mBannerAdView!!.loadAd(adRequest)
    }

    /**
     * Receives Yandex banner events but does nothing with any of them, including load failures.
     */
    private inner class BannerAdEventLogger : BannerAdEventListener {
        override fun onAdLoaded() {
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
        }

        override fun onAdClicked() {
        }

        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        override fun onImpression(impressionData: ImpressionData?) {
        }
    }

    private fun createBannerAd() {
        // Builds the AppLovin banner with the unit id from ApplicationClass and this activity as
        // listener.
        adViewApplovin = MaxAdView(ApplicationClass.bannerApplovin, this)
        adViewApplovin!!.setListener(this)

        // The adaptive banner height is given in dp and converted to pixels for the layout params,
        // while the width fills the parent.
        val height: Int = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).height)
        adViewApplovin!!.layoutParams = FrameLayout.LayoutParams(  // Layout Params
            ViewGroup.LayoutParams.MATCH_PARENT, height
        )
        adViewApplovin!!.setExtraParameter("adaptive_banner", "true")

        // Adaptive banner width
        adViewApplovin!!.setLocalExtraParameter("adaptive_banner_width", bannerWidth)
        adViewApplovin!!.adFormat.getAdaptiveSize(bannerWidth, this).height
        val bannerContainer = findViewById<ViewGroup>(R.id.applovinBanner)
        // The view is added to its container before loadAd, so it can render as soon as an ad
        // arrives.
        bannerContainer.addView(adViewApplovin)
        adViewApplovin!!.loadAd() // Load the ad
    }

    override fun onDestroy() {
        // The banners hold this activity as context and listener.
        adView?.destroy()
        // Each banner is destroyed only if it was created, since only one network's banner exists
        // on a given launch.
        mBannerAdView?.destroy()
        adViewApplovin?.destroy()
        super.onDestroy()
    }

    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
