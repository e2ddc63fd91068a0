/*
 * Shows one item passed in through Intent extras: a title, a main image, up to eight info images
 * and a description in English or Russian picked by locale, plus an install button that leads to
 * DownloadActivity. When the screen opens it picks one ad network from the shared ApplicationClass
 * flags and locale: Yandex or AppLovin for six Russian-language locales, AppLovin or AdMob
 * otherwise. It then shows any native ad already held in the companion fields and starts loading
 * the next ones. Two SharedPreferences counters shape the screen: countView sets which extra
 * "fake" views show inside ads and dialogs, and count shows a rate-us dialog on the first visit
 * only. The install dialog always starts DownloadActivity and closes this one before any
 * interstitial is shown.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.adMobInterstitialAdAdDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.appLovInterstitialAdDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.booleansAds
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.countAds
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeAdDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeAdDetailTwo
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeAdLoaderDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeAdLoaderDetailTwo
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeAdLoaderOpen
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeDetailActivity
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.nativeDetailActivityTwo
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.yandexInterstitialDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.yandexNativeDetail
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.ApplicationClass.Companion.yandexNativeDetailTwo
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.ActivityDetailBinding
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdUnifiedBinding
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdYandexUnifiedBinding
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdYandexUnifiedDialogBinding
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import java.util.Objects

class DetailActivity : AppCompatActivity() {
    /**
     * Both initCountView and initDate reassign this field, so after onCreate it points at the
     * "Date" preferences file.
     */
    private lateinit var binding: ActivityDetailBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Main native-ad container in the activity layout; all three ad paths in onCreate draw into
     * it.
     */
    private lateinit var viewAds: FrameLayout
    /**
     * Assigned again on every install click to the container inside the newly inflated dialog, so
     * it only ever points at the latest dialog.
     */
    private lateinit var viewAds2: FrameLayout
    /**
     * One loader helper of each kind per activity instance; the load and show helpers below only
     * forward calls to them.
     */
    private var applovinLoader = ApplovinLoader()
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()
    private var loadAd = LoadAd()
    /**
     * Holds the stored launch counter once initDate has run; initDate compares it with 4.
     */
    private var count = 0
    /**
     * The starting value of 2 is replaced in initCountView before any ad view reads it, so the
     * modulo checks never see it.
     */
    private var countView = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewAds = findViewById(R.id.view_ads)

        // This has to run before the ad branches below, because bindNativeYandex, getAdmobNative
        // and showMaxAds all test countView % 4.
        initCountView()

        // This inflater is passed to the AdMob native helpers both here and in the install dialog.
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val locale = resources.configuration.locale

        // The locale string has to match one of six exact values: "ru_RU" takes this branch, while
        // a bare "ru" or "uk_UA" goes to the else branch. The same test is repeated for the texts,
        // the dialog ads and the next button.
        if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG"){
            // Objects.equals with true treats a null flag as off, and the checks are ordered, so
            // Yandex wins over applovinAdRus when both are set.
            if (Objects.equals(booleansAds.yandexAd, true)){
                bindNativeYandex()
                loadYandexView()
                loadAdInterstitialYandexAd()
            } else if (Objects.equals(booleansAds.applovinAdRus, true)){
                // A native ad and loader already held in ApplicationClass are drawn at once,
                // before the SDK has finished initialising.
                if (nativeAdDetail != null && nativeAdLoaderDetail != null) {
                    showMaxAds(nativeAdLoaderDetail!!, viewAds, applovinLoader.createNativeAdView(R.layout.applovin_native, this), nativeAdDetail!!)
                }
                // The mediation provider is set before initializeSdk, and the open-native and
                // interstitial loads only start in its completion callback.
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).initializeSdk {
                    loadApplovinView()
                    loadAdMax()
                    loadInterstitialApplovinAd()
                }
            }
        } else {
            // For other locales AppLovin is checked first and AdMob second; when no flag is true,
            // no ad is shown or loaded.
            if (Objects.equals(booleansAds.applovinAd, true)){
                if (nativeAdDetail != null && nativeAdLoaderDetail != null) {
                    showMaxAds(nativeAdLoaderDetail!!, viewAds, applovinLoader.createNativeAdView(R.layout.applovin_native, this), nativeAdDetail!!)
                }
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).initializeSdk {
                    loadApplovinView()
                    loadAdMax()
                    loadInterstitialApplovinAd()
                }
            } else if (Objects.equals(booleansAds.admobAd, true)){
                // The AdMob path draws the cached native ad if there is one, then requests both
                // download interstitials and the open-screen native ad.
                if (nativeDetailActivity != null){
                    getAdmobNative(nativeDetailActivity!!, viewAds, layoutInflater)
                }
                loadAdInterstitialAdmobAd()
                loadAdsView()
            }
        }

        // Runs after the ad setup, so on a first visit the rate-us dialog opens over an already
        // laid-out screen.
        initDate()

        val popupButton = findViewById<ImageView>(R.id.popup_menu2)
        val popupMenu = PopupMenu(this, popupButton)
        popupMenu.inflate(R.menu.popup_menu)
        // The listener returns false for every item, so only the yellow and red ids trigger
        // anything.
        popupMenu.setOnMenuItemClickListener {menuItem ->
            when(menuItem.itemId){
                R.id.yellow -> ourApps()
                R.id.red -> rateUsNow()
            }
            false
        }
        // setForceShowIcon only exists from API 29 (Q), so on older devices the menu icons follow
        // the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){ popupMenu.setForceShowIcon(true) }

        popupButton.setOnClickListener {
            popupMenu.show()
        }

        // Logs the locale string at error level on every open.
        Log.e("LOCALIZATION", locale.toString())

        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        val nameRus = intent.getStringExtra("nameRus")
        val descriptionEn = intent.getStringExtra("descriptionEn")
        // Descriptions arrive with markers instead of line breaks: "A000B111C" becomes "A", a
        // blank line, "B", a new line, "C". A missing extra stays null.
        val descriptionTextEn = descriptionEn?.replace("000", "\n\n")?.replace("111", "\n")

        val descriptionRu = intent.getStringExtra("descriptionRu")
        val descriptionTextRu = descriptionRu?.replace("000", "\n\n")?.replace("111", "\n")

        val link = intent.getStringExtra("link")
        val file = intent.getStringExtra("file")
        val imageInfo1 = intent.getStringExtra("imageInfo1")
        val imageInfo2 = intent.getStringExtra("imageInfo2")
        val imageInfo3 = intent.getStringExtra("imageInfo3")
        val imageInfo4 = intent.getStringExtra("imageInfo4")
        val imageInfo5 = intent.getStringExtra("imageInfo5")
        val imageInfo6 = intent.getStringExtra("imageInfo6")
        val imageInfo7 = intent.getStringExtra("imageInfo7")
        val imageInfo8 = intent.getStringExtra("imageInfo8")


        binding.customToolbarBack.postName.text = name
        // Glide is tied to the application context rather than this activity, and each image shows
        // the progress_animation drawable until it loads.
        Glide.with(applicationContext).load(image).placeholder(R.drawable.progress_animation).into(binding.imageView)
        // The first two info images are always loaded and never hidden, even when their extras are
        // null.
        Glide.with(applicationContext).load(imageInfo1).placeholder(R.drawable.progress_animation).into(binding.imageInfo1)
        Glide.with(applicationContext).load(imageInfo2).placeholder(R.drawable.progress_animation).into(binding.imageInfo2)
        // Info images 3 to 8 are optional: each view is visible only when its extra is present and
        // is removed from layout (GONE) otherwise.
        if (imageInfo3 != null){ Glide.with(applicationContext).load(imageInfo3).placeholder(R.drawable.progress_animation).into(binding.imageInfo3); binding.imageInfo3.visibility = View.VISIBLE } else { binding.imageInfo3.visibility = View.GONE }
        if (imageInfo4 != null){ Glide.with(applicationContext).load(imageInfo4).placeholder(R.drawable.progress_animation).into(binding.imageInfo4); binding.imageInfo4.visibility = View.VISIBLE } else { binding.imageInfo4.visibility = View.GONE }
        if (imageInfo5 != null){ Glide.with(applicationContext).load(imageInfo5).placeholder(R.drawable.progress_animation).into(binding.imageInfo5); binding.imageInfo5.visibility = View.VISIBLE } else { binding.imageInfo5.visibility = View.GONE }
        if (imageInfo6 != null){ Glide.with(applicationContext).load(imageInfo6).placeholder(R.drawable.progress_animation).into(binding.imageInfo6); binding.imageInfo6.visibility = View.VISIBLE } else { binding.imageInfo6.visibility = View.GONE }
        if (imageInfo7 != null){ Glide.with(applicationContext).load(imageInfo7).placeholder(R.drawable.progress_animation).into(binding.imageInfo7); binding.imageInfo7.visibility = View.VISIBLE } else { binding.imageInfo7.visibility = View.GONE }
        if (imageInfo8 != null){ Glide.with(applicationContext).load(imageInfo8).placeholder(R.drawable.progress_animation).into(binding.imageInfo8); binding.imageInfo8.visibility = View.VISIBLE } else { binding.imageInfo8.visibility = View.GONE }


        // This replaces the title set a few lines above, so Russian locales finally show nameRus
        // and all others show name.
        if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
            binding.textViewDescription.text = descriptionTextRu
            binding.customToolbarBack.postName.text = nameRus
        } else {
            binding.textViewDescription.text = descriptionTextEn
            binding.customToolbarBack.postName.text = name
        }

        // A fresh dialog view is inflated on every tap, so ads and listeners are bound again each
        // time.
        binding.buttonInstall.setOnClickListener {
            val dialogView = View.inflate(this, R.layout.dialog_install, null)
            val builder = AlertDialog.Builder(this)

            // countView is read as it was set in onCreate: the third stored value (3) shows
            // fakeView, while 4 and 5 do not, and 6 shows it again.
            if (countView % 3 == 0){
                dialogView.findViewById<View>(R.id.fakeView).visibility = View.VISIBLE
            }

            viewAds2 = dialogView.findViewById(R.id.view_ads_inst)

            if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
                // The dialog only shows the second preloaded ads ("Two" fields) and starts no new
                // loads; when nothing is cached, the container stays as the layout defines it.
                if (Objects.equals(booleansAds.yandexAd, true)){
                    bindNativeYandexDialog(viewAds2)
                } else if (Objects.equals(booleansAds.applovinAdRus, true)){
                    if (nativeAdDetailTwo != null && nativeAdLoaderDetailTwo != null) {
                        // This calls the ApplovinLoader method of the same name, not this
                        // activity's private showMaxAds, so the countView fake-view check here
                        // depends on that class.
                        applovinLoader.showMaxAds(nativeAdLoaderDetailTwo!!, viewAds2, applovinLoader.createNativeAdView(R.layout.applovin_native, this), nativeAdDetailTwo!!)
                    }
                }
            } else {
                if (Objects.equals(booleansAds.applovinAd, true)){
                    if (nativeAdDetailTwo != null && nativeAdLoaderDetailTwo != null) {
                        applovinLoader.showMaxAds(nativeAdLoaderDetailTwo!!, viewAds2, applovinLoader.createNativeAdView(R.layout.applovin_native, this), nativeAdDetailTwo!!)
                    }
                } else if (Objects.equals(booleansAds.admobAd, true)){
                    if (nativeDetailActivityTwo != null){
                        // Uses AdmobLoader's getAdmobNative rather than the private one below.
                        admobLoader.getAdmobNative(nativeDetailActivityTwo!!, viewAds2, layoutInflater)
                    }
                }
            }



            builder.setView(dialogView)
            val alertDialog = builder.create()

            // The try only covers showing the dialog and setting up the listener. The click
            // handler runs later, outside this catch.
            try {
                alertDialog.show()
                val window = alertDialog.window
                if (window != null){
                    // A transparent window background means only the inflated dialog_install
                    // layout is drawn.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                alertDialog.setCancelable(true)

                val buttonNext = dialogView.findViewById<RelativeLayout>(R.id.buttonInstallNext)
                // Every branch calls goToDownloadActivityIntent first, which starts
                // DownloadActivity and finishes this activity. An interstitial is shown only after
                // that, and only when it is ready.
                buttonNext.setOnClickListener {

                    if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
                        if (Objects.equals(booleansAds.yandexAd, true)) {
                            // The Yandex interstitial is shown only when its isLoaded reports
                            // true; a null ad or a false flag just navigates.
                            if (yandexInterstitialDetail != null && yandexInterstitialDetail?.isLoaded != null && Objects.equals(
                                    yandexInterstitialDetail!!.isLoaded,
                                    true
                                )
                            ) {
                                // link, file, name and nameRus are asserted non-null here, so they
                                // must be present in the launching Intent. The other values may be
                                // null and are passed on as they are.
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                                // Shown after the DownloadActivity intent has been sent, so the ad
                                // appears on top of the transition.
                                yandexInterstitialDetail!!.show()

                            } else {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                            }
                        } else if (Objects.equals(booleansAds.applovinAdRus, true)) {
                            // A null interstitial gives a null isReady, which Objects.equals
                            // treats as not ready.
                            if (Objects.equals(appLovInterstitialAdDetail?.isReady, true)) {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                                appLovInterstitialAdDetail?.showAd()
                            } else {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                            }
                        } else {
                            // Russian locale with neither Yandex nor applovinAdRus enabled:
                            // navigate with no interstitial.
                            goToDownloadActivityIntent(
                                link!!,
                                file!!,
                                name!!,
                                nameRus!!,
                                descriptionEn,
                                descriptionRu,
                                image,
                                imageInfo1,
                                imageInfo2,
                                imageInfo3,
                                imageInfo4,
                                imageInfo5,
                                imageInfo6,
                                imageInfo7,
                                imageInfo8
                            )
                        }
                    } else {
                        if (Objects.equals(booleansAds.applovinAd, true)) {
                            if (Objects.equals(appLovInterstitialAdDetail?.isReady, true)) {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                                appLovInterstitialAdDetail?.showAd()
                            } else {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                            }
                        } else if (Objects.equals(booleansAds.admobAd, true)) {
                            // AdMob readiness is judged only by the companion interstitial being
                            // non-null.
                            if (adMobInterstitialAdAdDetail != null) {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                                // Passes this activity as both arguments; AdmobLoader decides how
                                // the stored interstitial is shown.
                                admobLoader.showInterstitialDetail(this, this)
                            } else {
                                goToDownloadActivityIntent(
                                    link!!,
                                    file!!,
                                    name!!,
                                    nameRus!!,
                                    descriptionEn,
                                    descriptionRu,
                                    image,
                                    imageInfo1,
                                    imageInfo2,
                                    imageInfo3,
                                    imageInfo4,
                                    imageInfo5,
                                    imageInfo6,
                                    imageInfo7,
                                    imageInfo8
                                )
                            }
                        } else {
                            goToDownloadActivityIntent(
                                link!!,
                                file!!,
                                name!!,
                                nameRus!!,
                                descriptionEn,
                                descriptionRu,
                                image,
                                imageInfo1,
                                imageInfo2,
                                imageInfo3,
                                imageInfo4,
                                imageInfo5,
                                imageInfo6,
                                imageInfo7,
                                imageInfo8
                            )
                        }
                    }
                    // Dismissed after navigation has started, whichever branch ran.
                    alertDialog.dismiss()
                }
            } catch (e: Exception){
                Log.e("OOPS", "Что-то пошло не так")
            }
        }
        // The toolbar back arrow starts MainActivity without finishing this activity.
        binding.customToolbarBack.goBack.setOnClickListener {
            startActivity(Intent(applicationContext, MainActivity::class.java))
        }
    }

    /**
     * super is not called, so system back starts a new MainActivity instead of popping this one
     * off the stack.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
    }

    /**
     * Builds the rate-us dialog with outside-tap and back cancelling turned off, so only its two
     * buttons close it.
     */
    private fun rateUs() {
        val dialogView = View.inflate(this, R.layout.dialog_rate_us, null)
        val builder = AlertDialog.Builder(this)

        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        val window = alertDialog.window
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        alertDialog.setCancelable(false)

        val buttonOK = dialogView.findViewById<Button>(R.id.btn_ok_rate)
        val buttonNotNow = dialogView.findViewById<Button>(R.id.btn_later)

        // OK opens the store page through rateUsNow, then closes the dialog; "later" only closes
        // it.
        buttonOK.setOnClickListener {
            rateUsNow()
            alertDialog.dismiss()
        }
        buttonNotNow.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    /**
     * Increments a launch counter stored under "count" in the "Date" preferences, defaulting to 3.
     * First visit: 3 + 1 = 4 is stored and rateUs opens. Later visits store 5, 6 and so on, so the
     * dialog never appears again.
     */
    private fun initDate(){
        sharedPreferences = getSharedPreferences("Date", Context.MODE_PRIVATE)
        this.count = sharedPreferences.getInt("count",3) + 1
        val editor = sharedPreferences.edit()
        editor.putInt("count", this.count)
        editor.apply()

        // apply() updates the in-memory preferences at once, so this read returns the value just
        // written.
        this.count = sharedPreferences.getInt("count", 3)

        // Equals 4 only when no count existed before this call.
        if (this.count == 4){
            rateUs()
        }
    }

    private fun rateUsNow(){
        val appPackageName = packageName
        val uri = Uri.parse("market://details?id=$appPackageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        var marketFound = false
        // find all applications able to handle our goToMarket intent
        val otherApps = packageManager.queryIntentActivities(goToMarket, 0)
        for (otherApp in otherApps) {
            // Handlers from any other package are skipped, so only the Play Store app can receive
            // this intent.
            if (otherApp.activityInfo.applicationInfo.packageName != "com.android.vending") {
                continue
            }
            val otherAppActivity = otherApp.activityInfo
            val componentName = ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name)
            // make sure it does NOT open in the stack of your activity
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // task reparenting if needed
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            // if the Google Play was already open in a search result
            //  this make sure it still go to the app page you requested
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // this make sure only the Google Play app is allowed to
            // intercept the intent
            goToMarket.component = componentName
            // Launches the first matching handler only; the break stops further matches.
            startActivity(goToMarket)
            marketFound = true
            break
        }
        // Reached when no Play Store handler was found, for example on devices without it; the
        // browser page is opened instead.
        if (!marketFound) {
            val webAddress = "https://play.google.com/store/apps/details?id=$appPackageName"
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webAddress))
            startActivity(webIntent)
        }
    }
    private fun ourApps(){
        try {
            val appStoreUri = Uri.parse("market://developer?id=LorvaTia.dev")
            val goToMarketIntent = Intent(Intent.ACTION_VIEW, appStoreUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            startActivity(goToMarketIntent)
        } catch (e: ActivityNotFoundException){
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=LorvaTia.dev")))
        }
    }

    private fun loadApplovinView(){
        // Loads the open-screen native ad through ApplovinLoader; it is called only from inside
        // the initializeSdk callback.
        applovinLoader.loadOpen(this)
    }
    private fun loadYandexView(){
        // Yandex counterpart of the open-screen native load, used only on the Russian-locale
        // Yandex path.
        yandexLoader.loadYandOpen(this)
    }

    private fun loadAdsView() {
        // AdMob counterpart of the open-screen native load.
        admobLoader.loaderUnitOpenActivity(this)
    }

    private fun loadAdMax(){
        // Loads through the loader held in ApplicationClass; when it is null, the ?. call does
        // nothing.
        nativeAdLoaderOpen?.loadAd()
    }

    private fun loadInterstitialApplovinAd() {
        // Each network's helper requests two interstitials, the download one and the download-back
        // one, in the same order.
        applovinLoader.loadInterstitialDownloadAd(this)
        applovinLoader.loadInterstitialDownloadBackAd(this)
    }

    private fun loadAdInterstitialAdmobAd(){
        admobLoader.loaderInterstitialDownload(this)
        admobLoader.loaderInterstitialAdAdDownloadBack(this)
    }

    private fun loadAdInterstitialYandexAd(){
        yandexLoader.loadInterstitialDownload(this)
        yandexLoader.loadInterstitialDownloadBack(this)
    }

    /**
     * Inflates the Yandex native layout and maps its views into a NativeAdViewBinder, then binds
     * the cached yandexNativeDetail and puts the layout into viewAds.
     */
    private fun bindNativeYandex() {
        val adView = AdYandexUnifiedBinding.inflate(layoutInflater)

        // Uses the same modulo-4 rule as the other native views: countView 4 or 8 shows
        // fakeViewAdYa, while 3 or 5 does not.
        if (countView % 4 == 0){
            adView.root.findViewById<View>(R.id.fakeViewAdYa).visibility = View.VISIBLE
        }

        val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(adView.root)
            .setBodyView(adView.root.findViewById(R.id.ad_bodyYandexMin))
            .setCallToActionView(adView.root.findViewById<Button>(R.id.ad_call_to_actionYandexMin))
            .setDomainView(adView.root.findViewById(R.id.ad_advertiserYandexMin))
            .setFeedbackView(adView.root.findViewById<AppCompatImageView>(R.id.feedbackYandexMin))
            .setFaviconView(adView.root.findViewById(R.id.ad_app_iconYandexMin)) // will set the app logo on uses as app_icon view
            .setMediaView(adView.root.findViewById(R.id.ad_mediaMin))
            .setSponsoredView(adView.root.findViewById(R.id.ad_storeYandexMin))
            .setTitleView(adView.root.findViewById(R.id.ad_headlineYandexMin))

            .build()
        try {
            // When yandexNativeDetail is null, nothing is bound, but the unbound layout is still
            // added below.
            yandexNativeDetail?.bindNativeAd(binder)

            if (!Objects.equals(yandexNativeDetail, null)){
                // The container is made visible only when a Yandex ad exists; otherwise it keeps
                // its layout visibility.
                viewAds.visibility = View.VISIBLE
            }
            viewAds.removeAllViews()
            // If bindNativeAd throws NativeAdException, these two lines are skipped, so the
            // container keeps its earlier children.
            viewAds.addView(adView.root)
        } catch (c: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", c)

        }
    }

    /**
     * Dialog version of bindNativeYandex, using the dialog layout's view ids and
     * yandexNativeDetailTwo. It has no countView fake-view check.
     */
    private fun bindNativeYandexDialog(viewAds2: FrameLayout) {
        val adView = AdYandexUnifiedDialogBinding.inflate(layoutInflater)

        val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(adView.root)
            .setBodyView(adView.root.findViewById(R.id.bodyDialog))
            .setCallToActionView(adView.root.findViewById<Button>(R.id.callDialog))
            .setDomainView(adView.root.findViewById(R.id.advertiserDialog))
            .setFeedbackView(adView.root.findViewById<AppCompatImageView>(R.id.fbDialog))
            .setFaviconView(adView.root.findViewById(R.id.iconDialog)) // will set the app logo on uses as app_icon view
            .setMediaView(adView.root.findViewById(R.id.mediaDialog))
            .setSponsoredView(adView.root.findViewById(R.id.storeDialog))
            .setTitleView(adView.root.findViewById(R.id.headlineDialog))
            .build()
        try {
            yandexNativeDetailTwo?.bindNativeAd(binder)

            if (!Objects.equals(yandexNativeDetailTwo, null)){
                viewAds2.visibility = View.VISIBLE
            }
            viewAds2.removeAllViews()
            viewAds2.addView(adView.root)
        } catch (c: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", c)
        }
    }
    /**
     * Makes the container visible first, hands filling the AdUnified binding to
     * LoadAd.populateNativeAdView, then replaces the container's children with the result.
     */
    private fun getAdmobNative(nativeAd: NativeAd, viewAds: FrameLayout, layoutInflater: LayoutInflater) {
        viewAds.visibility = View.VISIBLE
        val adViewMin = AdUnifiedBinding.inflate(layoutInflater)

        // A countView divisible by 4 reveals fakeViewAdUnified inside the AdMob layout.
        if (countView % 4 == 0){
            adViewMin.root.findViewById<View>(R.id.fakeViewAdUnified).visibility = View.VISIBLE
        }

        loadAd.populateNativeAdView(nativeAd, adViewMin)
        viewAds.removeAllViews()
        viewAds.addView(adViewMin.root)
    }

    /**
     * Renders the cached MAX ad into the given native ad view before touching its children, then
     * swaps it into the container.
     */
    private fun showMaxAds(nativeAdLoader: MaxNativeAdLoader, container: FrameLayout, nativeAdView: MaxNativeAdView, nativeAd: MaxAd) {
        container.visibility = View.VISIBLE
        nativeAdLoader.render(nativeAdView, nativeAd)

        if (countView % 4 == 0){
            // Looks up the fakeViewAdUnified id inside the AppLovin layout, so applovin_native
            // must contain a view with that id.
            nativeAdView.findViewById<View>(R.id.fakeViewAdUnified).visibility = View.VISIBLE
        }
        container.removeAllViews()
        container.addView(nativeAdView)
    }

    /**
     * Same counter pattern as initDate, using "countView" in the "Count" preferences with a
     * default of 2. The first open stores 3, the next 4, and so on, and the field keeps the stored
     * value.
     */
    private fun initCountView(){
        sharedPreferences = getSharedPreferences("Count", Context.MODE_PRIVATE)
        this.countView = sharedPreferences.getInt("countView",2) + 1
        val editor = sharedPreferences.edit()
        editor.putInt("countView", this.countView)
        editor.apply()

        this.countView = sharedPreferences.getInt("countView", 2)
    }


    /**
     * Copies every detail extra into a DownloadActivity intent under the same keys it was read
     * from. Descriptions are passed raw, with their 000 and 111 markers still in place.
     */
    private fun goToDownloadActivityIntent(
        link: String,
        file: String,
        name: String,
        nameRus: String,
        descriptionEn: String?,
        descriptionRu: String?,
        image: String?,
        imageInfo1: String?,
        imageInfo2: String?,
        imageInfo3: String?,
        imageInfo4: String?,
        imageInfo5: String?,
        imageInfo6: String?,
        imageInfo7: String?,
        imageInfo8: String?
    ) {
        // Sets the shared countAds in ApplicationClass to 5 before every navigation to
        // DownloadActivity.
        countAds = 5
        val intent = Intent(applicationContext, DownloadActivity::class.java)
        intent.putExtra("image", image)
        intent.putExtra("name", name)
        intent.putExtra("nameRus", nameRus)
        intent.putExtra("descriptionEn", descriptionEn)
        intent.putExtra("descriptionRu", descriptionRu)
        intent.putExtra("link", link)
        intent.putExtra("file", file)
        intent.putExtra("imageInfo1", imageInfo1)
        intent.putExtra("imageInfo2", imageInfo2)
        intent.putExtra("imageInfo3", imageInfo3)
        intent.putExtra("imageInfo4", imageInfo4)
        intent.putExtra("imageInfo5", imageInfo5)
        intent.putExtra("imageInfo6", imageInfo6)
        intent.putExtra("imageInfo7", imageInfo7)
        intent.putExtra("imageInfo8", imageInfo8)
        startActivity(intent)
        // Finishes this activity right after starting DownloadActivity, so back from there does
        // not come back to this screen.
        finish()
    }
}
