/*
 * Sets up shared app state when the process starts: it initializes Firebase and the Yandex mobile
 * ads SDK, then attaches three Realtime Database listeners that keep companion-object fields up to
 * date. The mod catalogue goes into modList, ad unit settings into ads, and per-network switches
 * into booleansAds. Ad unit ids and slots for loaded interstitial and native ads from AppLovin,
 * Yandex and AdMob also live in the companion, so every screen reads and writes the same objects.
 * onCreate must assign firebaseDatabase before the references, and the references and collections
 * before the listeners, because all of them are lateinit.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.app.Application
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import java.util.Locale

/**
 * Implements MaxAdRevenueListener so an instance can receive AppLovin revenue callbacks; the
 * process-wide object is reached through the companion's instance field.
 */
class ApplicationClass : Application(), MaxAdRevenueListener {
    /**
     * Companion fields are static for the whole process, so a value set by one screen is seen by
     * all others until the process dies.
     */
    companion object {

        /**
         * Holds default Ads values until the ADS listener delivers a snapshot and swaps in a
         * deserialized object.
         */
        var ads = Ads()
        /**
         * Holds default flags until the BOOL listener replaces them; code reading it before the
         * first snapshot sees these defaults.
         */
        var booleansAds = BooleansAds()

        // Native Yandex
        var nativeYandexDetailActivity = "YOUR_YANDEX_NATIVE_DETAIL_ID"
        var nativeYandexDetailActivityTwo = "YOUR_YANDEX_NATIVE_DETAIL_TWO_ID"
        var nativeYandexDownloadActivity = "YOUR_YANDEX_NATIVE_DOWNLOAD_ID"
        var nativeYandexDownloadActivityTwo = "YOUR_YANDEX_NATIVE_DOWNLOAD_TWO_ID"
        var nativeYandexOpenActivity = "YOUR_YANDEX_NATIVE_OPEN_ID"

        // Banner and Interstitial Yandex
        var bannerYandexAds = "YOUR_YANDEX_BANNER_ID"
        var interstitialYandexDownload = "YOUR_YANDEX_INTERSTITIAL_DOWNLOAD_ID"
        var interstitialYandexOpen = "YOUR_YANDEX_INTERSTITIAL_OPEN_ID"
        var interstitialYandexSplash = "YOUR_YANDEX_INTERSTITIAL_SPLASH_ID"
        var interstitialYandexDetail = "YOUR_YANDEX_INTERSTITIAL_DETAIL_ID"
        var interstitialYandexOpenBackMain = "YOUR_YANDEX_INTERSTITIAL_OPEN_BACK_MAIN_ID"
        var interstitialYandexDownloadBack = "YOUR_YANDEX_INTERSTITIAL_DOWNLOAD_BACK_ID"

        // AppLovin ad units
        var bannerApplovin = "YOUR_APPLOVIN_BANNER_ID"
        var adMaxDetail = "YOUR_APPLOVIN_NATIVE_DETAIL_ID"
        var adMaxDetailTwo = "YOUR_APPLOVIN_NATIVE_DETAIL_ID"
        var adMaxDownload = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_ID"
        var adMaxDownloadTwo = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_TWO_ID"
        var adMaxOpen = "YOUR_APPLOVIN_NATIVE_OPEN_ID"
        var interstitialSplash = "YOUR_APPLOVIN_INTERSTITIAL_SPLASH_ID"
        var interstitialDown = "YOUR_APPLOVIN_INTERSTITIAL_DOWNLOAD_ID"
        var interstitialDownBack = "YOUR_APPLOVIN_INTERSTITIAL_DOWNLOAD_BACK_ID"
        var interstitialOpenBackMain = "YOUR_APPLOVIN_INTERSTITIAL_OPEN_BACK_MAIN_ID"
        var interstitialOpen = "YOUR_APPLOVIN_INTERSTITIAL_OPEN_ID"
        var interstitialDetail = "YOUR_APPLOVIN_INTERSTITIAL_DETAIL_ID"



        // AppLovin ads
        var appLovInterstitialAdDownloadBack: MaxInterstitialAd? = null
        /**
         * Nothing in this class assigns these slots, so each stays null unless code elsewhere
         * stores a loaded ad; null is the "nothing loaded" state.
         */
        var appLovInterstitialAdDownload: MaxInterstitialAd? = null
        var appLovInterstitialAdSplash: MaxInterstitialAd? = null
        var appLovInterstitialAdOpenBackMain: MaxInterstitialAd? = null
        var appLovInterstitialAdOpen: MaxInterstitialAd? = null
        var appLovInterstitialAdDetail: MaxInterstitialAd? = null
        var nativeAdLoaderDetail: MaxNativeAdLoader? = null
        var nativeAdLoaderDetailTwo: MaxNativeAdLoader? = null
        var nativeAdLoaderDownload: MaxNativeAdLoader? = null
        var nativeAdLoaderDownloadTwo: MaxNativeAdLoader? = null
        var nativeAdLoaderOpen: MaxNativeAdLoader? = null
        var nativeAdDetail: MaxAd? = null
        var nativeAdDetailTwo: MaxAd? = null
        var nativeAdDownload: MaxAd? = null
        var nativeAdDownloadTwo: MaxAd? = null
        var nativeAdOpen: MaxAd? = null
        /**
         * Yandex types are written fully qualified because the imported NativeAd name already
         * refers to the Google type.
         */
        var yandexNativeDetail: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDetailTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDownload: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDownloadTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeOpen: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexInterstitialDownload: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        var yandexInterstitialOpen: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        var yandexInterstitialSplash: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        var yandexInterstitialDetail: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        var yandexInterstitialDownloadBack: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        var yandexInterstitialOpenBackMain: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
        /**
         * These use the imported Google NativeAd, the AdMob native format.
         */
        var nativeDetailActivity: NativeAd? = null
        var nativeDetailActivityTwo: NativeAd? = null
        var nativeDownloadActivity: NativeAd? = null
        var nativeDownloadActivityTwo: NativeAd? = null
        var nativeOpenActivity: NativeAd? = null
        var adMobInterstitialAdAdDownload: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        var adMobInterstitialAdAdDownloadBack: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        var adMobInterstitialAdAdSplash: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        var adMobInterstitialAdAdOpen: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        var adMobInterstitialAdAdDetail: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        var adMobInterstitialAdAdOpenBackMain: com.google.android.gms.ads.interstitial.InterstitialAd? =
            null
        /**
         * Starts at zero and is not changed in this class.
         */
        var countAds = 0


        /**
         * Assigned in onCreate; reading any lateinit field before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var dbReference: DatabaseReference
        lateinit var dbReferenceAds: DatabaseReference
        lateinit var dbReferenceBoolean: DatabaseReference
        lateinit var firebaseDatabase: FirebaseDatabase
            /**
             * The private setter means only this class can replace the database handle, while
             * other classes can still read it.
             */
            private set
        /**
         * Set first in onCreate, so any later code in the process can reach the Application
         * context through it.
         */
        lateinit var instance: ApplicationClass

        lateinit var modList: ArrayList<Mod>
        /**
         * Created empty in onCreate and never filled by this class.
         */
        lateinit var modListAds: HashMap<String, String>
    }

    override fun onCreate() {
        super.onCreate()


        instance = this


        // FirebaseApp must be initialized before getInstance, or getInstance has no default app to
        // bind to.
        FirebaseApp.initializeApp(applicationContext)
        firebaseDatabase = FirebaseDatabase.getInstance()

        initSdk()
        // Each reference points at a top-level node; the listeners below read from "Marvel", "ADS"
        // and "BOOL".
        dbReference = firebaseDatabase.getReference("Marvel")
        dbReferenceAds = firebaseDatabase.getReference("ADS")
        dbReferenceBoolean = firebaseDatabase.getReference("BOOL")

        // The collections exist before any listener is attached, because callbacks write into
        // modList and would fail on an uninitialized lateinit.
        modList = arrayListOf()
        modListAds = hashMapOf()

        // Listener callbacks arrive later, so modList is empty and ads and booleansAds keep their
        // defaults right after onCreate returns.
        getPostData()
        getBooleanAds()

        // Ad unit settings from Firebase are only loaded outside these Russian-language locales
        val locale = resources.configuration.locale
        // Compares the language_COUNTRY string. For example, ru_RU skips the ADS listener and
        // keeps the default Ads, while en_US or a bare "ru" with no country attaches it.
        if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" && locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" && locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
            getAdmobAds()
        }

    }

    /**
     * Attaches a persistent listener, so every change to the Marvel node rebuilds the list. A node
     * with three children yields three Mods in child order.
     */
    private fun getPostData() {
        dbReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // Clearing before refilling stops each update from appending duplicates; when
                    // the node is absent the old list is kept unchanged.
                    modList.clear()
                    for (postSnapshot in snapshot.children) {
                        val post = postSnapshot.getValue(Mod::class.java)
                        modList.add(post!!)
                    }
                }
            }

            // On cancellation the error is only logged and the current list stays as it was.
            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }

        })
    }

    /**
     * Each child of ADS is deserialized into Ads and assigned in turn, so after the loop ads holds
     * the last child read.
     */
    private fun getAdmobAds() {
        dbReferenceAds.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    for (postSnapshot in snapshot.children) {
                        val post = postSnapshot.getValue(Ads::class.java)
                        ads = post!!
                    }
                }
                // Runs even when the node is missing, and then logs the splash unit of whatever
                // ads already holds.
                ads.adUnitInterstitialSplash?.let { Log.e("ads", it) }

            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }

        })
    }

    /**
     * Works like getAdmobAds but for BOOL: each child overwrites booleansAds, so the last child's
     * flags win.
     */
    private fun getBooleanAds() {
        dbReferenceBoolean.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    for (postSnapshot in snapshot.children) {
                        val post = postSnapshot.getValue(BooleansAds::class.java)
                        booleansAds = post!!
                    }
                }
                // Logs the four network switches on every update, including the defaults when the
                // node does not exist.
                Log.e("booleansAds yandexAd", booleansAds.yandexAd.toString())
                Log.e("booleansAds admobAd", booleansAds.admobAd.toString())
                Log.e("booleansAds applovinAd", booleansAds.applovinAd.toString())
                Log.e("booleansAds applovinAdR", booleansAds.applovinAdRus.toString())
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }

        })
    }

    /**
     * Turns on instream ad-group preloading, then starts the Yandex SDK asynchronously; the lambda
     * runs once initialization completes.
     */
    private fun initSdk() {
        MobileInstreamAds.setAdGroupPreloading(true)
        MobileAds.initialize(this) {
            Log.e("NN", "SDK initialized")
        }
        MobileAds.enableLogging(true)
    }

    /**
     * Required by MaxAdRevenueListener; with an empty body a revenue event causes no action here.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {

    }

}
