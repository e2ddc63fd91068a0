package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.applovin.sdk.AppLovinSdk
import com.bumptech.glide.Glide
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.ActivityDownloadBinding
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdYandexUnifiedBinding
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding.AdYandexUnifiedDialogBinding
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import java.io.File

/**
 * Suppresses the deprecation warnings for the class-wide uses of resources.configuration.locale,
 * Environment.getExternalStoragePublicDirectory and the onBackPressed override.
 */
@Suppress("DEPRECATION")
class DownloadActivity : AppCompatActivity() {
    /**
     * View binding for the activity layout, assigned in onCreate; being lateinit, any read before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDownloadBinding
    /**
     * One loader per network, created with the activity; they fill native slots and load or show
     * interstitials, and nothing here resets or replaces them.
     */
    private var applovinLoader = ApplovinLoader()
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()
    /**
     * Native ad container of the main screen (R.id.view_ads_down); it must be assigned before any
     * ad branch in onCreate runs, because showMaxAds, getAdmobNative and bindNativeYandex all
     * write into it.
     */
    private lateinit var viewAds: FrameLayout
    /**
     * Reassigned on every tap of the link button to the ad container inside that tap's freshly
     * inflated dialog, so it always refers to the most recent dialog.
     */
    private lateinit var viewAds2: FrameLayout

    /**
     * Runs three phases in order: choose and show ads for the locale, read the extras and fill the
     * header, then install the link-button and back-button listeners that capture those extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        // The binding's root replaces the layout set on the line above, so every findViewById call
        // below searches the binding's view tree.
        setContentView(binding.root)

        // Looked up before the ad branches, since each branch may add a native ad view into this
        // container.
        viewAds = findViewById(R.id.view_ads_down)

        // The system inflater obtained here is handed to getAdmobNative, both below and inside the
        // link-button listener; within onCreate this local hides the activity's own layoutInflater
        // property.
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Read once and captured by the listeners below. Locale.toString() yields forms such as
        // "ru_RU" or "en_US"; a Russian locale with no country gives just "ru", which matches none
        // of the six strings and so takes the non-Russian branches.
        val locale = resources.configuration.locale

        // The ad network is chosen by the device locale
        when {
            // True only when the locale is none of the six Russian-language strings; for example
            // "en_US" takes this branch, while "ru_KZ" falls through to the else branch below.
            locale.toString() != "ru_RU" && locale.toString() != "ru_UA" && locale.toString() != "ru_BY" &&
                    locale.toString() != "ru_KZ" && locale.toString() != "ru_MD" && locale.toString() != "ru_KG" -> {
                // AppLovin wins over AdMob here: AdMob code runs only when applovinAd is false.
                when (ApplicationClass.booleansAds.applovinAd) {
                    true -> {
                        // The native ad is shown only when both the preloaded ad and its loader
                        // are present in ApplicationClass; when either is null the container is
                        // left as inflated.
                        val nativeAdDownload = ApplicationClass.nativeAdDownload
                        if (nativeAdDownload != null) {
                            val nativeAdLoaderDownload = ApplicationClass.nativeAdLoaderDownload
                            if (nativeAdLoaderDownload != null) {
                                applovinLoader.showMaxAds(
                                    nativeAdLoaderDownload,
                                    viewAds,
                                    applovinLoader.createNativeAdView(R.layout.applovin_native, this),
                                    nativeAdDownload
                                )
                            }
                        }

                        // The mediation provider is set before initializeSdk, and the interstitial
                        // loads wait for the initialization callback.
                        AppLovinSdk.getInstance(this).mediationProvider = "max"
                        AppLovinSdk.getInstance(this).initializeSdk {
                            // Runs inside the SDK init callback, so both AppLovin interstitials
                            // start loading only after the SDK reports it is initialized.
                            loadAdInterstitialApplovinAd()
                        }
                    }
                    else -> {
                        // Reached only when applovinAd is false; when admobAd is false too, this
                        // locale gets no ads on this screen.
                        when (ApplicationClass.booleansAds.admobAd) {
                            true -> {
                                // Preloads the AdMob interstitials for the open, back-to-main and
                                // detail transitions before the native slot is filled.
                                loadAdInterstitialAdmobAd()
                                loadAdInterstitialAdmobAdDetail()

                                // Fills the slot only when ApplicationClass already holds a
                                // preloaded AdMob native ad; nothing is fetched here.
                                val nativeDownloadActivity = ApplicationClass.nativeDownloadActivity
                                if (nativeDownloadActivity != null) {
                                    admobLoader.getAdmobNative(
                                        nativeDownloadActivity,
                                        viewAds,
                                        layoutInflater
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }

            }
            else -> {
                // Russian-language locales prefer Yandex; AppLovin is used only when yandexAd is
                // false and applovinAdRus is true, and AdMob is never chosen here.
                when (ApplicationClass.booleansAds.yandexAd) {
                    true -> {
                        // Interstitials are requested first, then the preloaded Yandex native ad
                        // is bound into viewAds.
                        loadAdInterstitialYandexAd()
                        bindNativeYandex()

                    }
                    else -> {
                        // Same AppLovin steps as the other locale branch, but gated on
                        // applovinAdRus instead of applovinAd.
                        when (ApplicationClass.booleansAds.applovinAdRus) {
                            true -> {
                                val nativeAdDownload = ApplicationClass.nativeAdDownload
                                if (nativeAdDownload != null) {
                                    val nativeAdLoaderDownload = ApplicationClass.nativeAdLoaderDownload
                                    if (nativeAdLoaderDownload != null) {
                                        applovinLoader.showMaxAds(
                                            nativeAdLoaderDownload,
                                            viewAds,
                                            applovinLoader.createNativeAdView(
                                                R.layout.applovin_native,
                                                this
                                            ),
                                            nativeAdDownload
                                        )
                                    }
                                }

                                AppLovinSdk.getInstance(this).mediationProvider = "max"
                                AppLovinSdk.getInstance(this).initializeSdk {
                                    loadAdInterstitialApplovinAd()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // Every extra is nullable. link, file, name and nameRus are later forced with !!, so the
        // buttons that use them need those four extras present; the other eleven are passed along
        // even when null.
        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        val nameRus = intent.getStringExtra("nameRus")
        val descriptionEn = intent.getStringExtra("descriptionEn")
        val descriptionRu = intent.getStringExtra("descriptionRu")
        val link = intent.getStringExtra("link")
        // Bare file name inside the public Downloads directory; checkFile tests for it, and
        // downloadFile uses it as both the notification title and the destination name.
        val file = intent.getStringExtra("file")
        val imageInfo1 = intent.getStringExtra("imageInfo1")
        val imageInfo2 = intent.getStringExtra("imageInfo2")
        val imageInfo3 = intent.getStringExtra("imageInfo3")
        val imageInfo4 = intent.getStringExtra("imageInfo4")
        val imageInfo5 = intent.getStringExtra("imageInfo5")
        val imageInfo6 = intent.getStringExtra("imageInfo6")
        val imageInfo7 = intent.getStringExtra("imageInfo7")
        val imageInfo8 = intent.getStringExtra("imageInfo8")

        viewAds = findViewById(R.id.view_ads_down)

        // The toolbar title uses nameRus for the six Russian-language locales and name otherwise;
        // TextView treats a null text as empty, so a missing extra leaves the title blank.
        if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" ||
            locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG"
        ) {
            binding.customToolbarEmpty.postName.text = nameRus
        } else {
            binding.customToolbarEmpty.postName.text = name
        }
        // Glide loads the image extra into the header image and shows the progress drawable until
        // it arrives; using applicationContext ties the request to the application rather than to
        // this activity's lifecycle.
        Glide.with(applicationContext)
            .load(image)
            .placeholder(R.drawable.progress_animation)
            .into(binding.imageViewDown)

        // Each tap inflates a new dialog view, fills its ad slot, shows it, then decides between
        // the "open" and "download" states.
        binding.buttonLink.setOnClickListener {
            val dialogView: View = View.inflate(this, R.layout.dialog_view, null)
            val builder = AlertDialog.Builder(this)

            // The dialog's own ad container; it must exist in R.layout.dialog_view, or the
            // assignment to the non-null field fails.
            viewAds2 = dialogView.findViewById(R.id.view_ads_next)

            // Uses the same network order as onCreate, but with the second set of preloaded ads
            // (the "Two" fields) so the dialog does not reuse the native ad already shown on the
            // screen.
            when {
                locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" ||
                        locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG" -> {
                    when (ApplicationClass.booleansAds.yandexAd) {
                        true -> {
                            // Binds the preloaded second Yandex native ad into the dialog's
                            // container.
                            bindNativeYandexDialog(viewAds2)
                        }
                        else -> {
                            when (ApplicationClass.booleansAds.applovinAdRus) {
                                true -> {
                                    // Both the second AppLovin native ad and its loader must be
                                    // present; otherwise the dialog's container stays empty.
                                    val nativeAdDownloadTwo = ApplicationClass.nativeAdDownloadTwo
                                    if (nativeAdDownloadTwo != null) {
                                        val nativeAdLoaderDownloadTwo = ApplicationClass.nativeAdLoaderDownloadTwo
                                        if (nativeAdLoaderDownloadTwo != null) {
                                            applovinLoader.showMaxAds(
                                                nativeAdLoaderDownloadTwo,
                                                viewAds2,
                                                applovinLoader.createNativeAdView(
                                                    R.layout.applovin_native,
                                                    this
                                                ),
                                                nativeAdDownloadTwo
                                            )
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }

                }
                else -> {
                    when (ApplicationClass.booleansAds.applovinAd) {
                        true -> {
                            val nativeAdDownloadTwo = ApplicationClass.nativeAdDownloadTwo
                            if (nativeAdDownloadTwo != null) {
                                val nativeAdLoaderDownloadTwo = ApplicationClass.nativeAdLoaderDownloadTwo
                                if (nativeAdLoaderDownloadTwo != null) {
                                    applovinLoader.showMaxAds(
                                        nativeAdLoaderDownloadTwo,
                                        viewAds2,
                                        applovinLoader.createNativeAdView(
                                            R.layout.applovin_native,
                                            this
                                        ),
                                        nativeAdDownloadTwo
                                    )
                                }
                            }
                        }
                        else -> {
                            when (ApplicationClass.booleansAds.admobAd) {
                                true -> {
                                    // AdMob native for the dialog, inflated with the system
                                    // inflater fetched at the top of onCreate.
                                    val nativeDownloadActivityTwo = ApplicationClass.nativeDownloadActivityTwo
                                    if (nativeDownloadActivityTwo != null) {
                                        admobLoader.getAdmobNative(
                                            nativeDownloadActivityTwo,
                                            viewAds2, layoutInflater
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    }

                }
            }

            // The dialog is created only after its ad container has been filled, so the ad is part
            // of the view when it first appears.
            builder.setView(dialogView)
            val dialog = builder.create()
            // Covers showing and wiring the dialog; any exception thrown here, including a !! on a
            // missing extra, is logged and closes the dialog.
            try {
                dialog.show()
                // Applied to the window of the shown dialog, so only the layout's own background
                // is visible.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCancelable(true)


                // The two clickable rows and five labels of the dialog; checkFile and downloadFile
                // switch their visibilities to show which state the dialog is in.
                val downloading = dialogView.findViewById<RelativeLayout>(R.id.buttonDown2)
                val openFile = dialogView.findViewById<RelativeLayout>(R.id.buttonNext2)
                val textNext = dialogView.findViewById<TextView>(R.id.textNext2)
                val textDown = dialogView.findViewById<TextView>(R.id.textDown2)
                val textLoad = dialogView.findViewById<TextView>(R.id.textLoad2)
                val success = dialogView.findViewById<TextView>(R.id.success)
                val saved = dialogView.findViewById<TextView>(R.id.saved)

                // checkFile both sets the rows and reports whether the file already exists. When
                // it does (true), nothing more is needed here, because the openFile listener set
                // below handles the tap. A null file extra throws at file!! and reaches the catch
                // below.
                if (checkFile(file!!, downloading, openFile, textNext, textDown, textLoad, success, saved)) {
                } else {
                    // The WRITE_EXTERNAL_STORAGE runtime check runs only up to API 28 (P); on
                    // newer versions the download is enqueued directly.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        if (link != null) {
                            if (name != null) {
                                // Nothing happens when link or name is null; a null nameRus throws
                                // at nameRus!! and is handled by the outer catch.
                                checkPermission(link, file, name, nameRus!!, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8, downloading, openFile, dialog, textNext, textDown, textLoad, success, saved)
                            }
                        }
                    } else {
                        if (link != null) {
                            if (name != null) {
                                try {
                                    // If the request throws, the rows downloadFile has already
                                    // switched to the loading state stay that way, and the
                                    // exception is only logged.
                                    downloadFile(link, file, name, nameRus!!, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8, downloading, openFile, dialog, textNext, textDown, textLoad, success, saved)
                                } catch (e: Exception) {
                                    Log.e("Exception", "ну ёпт: ", e)
                                }
                            }
                        }
                    }
                }

                // Used when the file was already present. After a fresh download the completion
                // receiver installs its own listener on the same row. The listener runs later,
                // outside the surrounding try, and needs link, name and nameRus to be non-null.
                openFile.setOnClickListener {
                    openFile(link!!, file, name!!, nameRus!!, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8)
                    // The dialog is dismissed after openFile has started the next activity and
                    // finished this one.
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                Log.e("Exception", "ну ёпт: ", e)
                dialog.dismiss()
            }

        }

        // Every path in this listener navigates to DetailActivity; an interstitial is also shown
        // only when the locale's network has one loaded or ready. Navigation always comes first,
        // for example Russian locale, yandexAd true and back ad loaded: start DetailActivity,
        // finish, then show the ad.
        binding.customToolbarEmpty.goBackEmpt.setOnClickListener {
            when (locale.toString()) {
                "ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG" -> {
                    when (ApplicationClass.booleansAds.yandexAd) {
                        true -> {
                            // The null check comes before isLoaded, so a missing Yandex
                            // interstitial navigates without an ad.
                            when (ApplicationClass.yandexInterstitialDownloadBack != null) {
                                true -> {
                                    // The safe call yields a nullable Boolean; only true shows the
                                    // ad, and false or null take the else branch.
                                    when (ApplicationClass.yandexInterstitialDownloadBack?.isLoaded) {
                                        true -> {
                                            goBackToDetailActivityIntent(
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
                                            // The !! relies on the non-null check two levels up.
                                            ApplicationClass.yandexInterstitialDownloadBack!!.show()
                                        }
                                        else -> {
                                            goBackToDetailActivityIntent(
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
                                }
                                else -> {
                                    goBackToDetailActivityIntent(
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
                        }
                        else -> {
                            // Reached when yandexAd is false; AppLovin is used only if
                            // applovinAdRus is true, and otherwise the user simply goes back.
                            when (ApplicationClass.booleansAds.applovinAdRus) {
                                true -> {
                                    // A null interstitial makes isReady null, which falls into the
                                    // else branch and navigates without an ad.
                                    when (ApplicationClass.appLovInterstitialAdDownloadBack?.isReady) {
                                        true -> {
                                            goBackToDetailActivityIntent(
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
                                            ApplicationClass.appLovInterstitialAdDownloadBack?.showAd()
                                        }
                                        else -> {
                                            goBackToDetailActivityIntent(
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

                                }
                                else -> {
                                    goBackToDetailActivityIntent(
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
                        }
                    }

                }
                else -> {
                    // Non-Russian locales try AppLovin first, then AdMob, then plain navigation.
                    when (ApplicationClass.booleansAds.applovinAd) {
                        true -> {
                            when (ApplicationClass.appLovInterstitialAdDownloadBack?.isReady) {
                                true -> {
                                    goBackToDetailActivityIntent(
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
                                    ApplicationClass.appLovInterstitialAdDownloadBack?.showAd()
                                }
                                else -> {
                                    goBackToDetailActivityIntent(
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
                        }
                        else -> {
                            when (ApplicationClass.booleansAds.admobAd) {
                                true -> {
                                    // For AdMob only the presence of the preloaded interstitial is
                                    // checked; no readiness flag is read before showing.
                                    when (ApplicationClass.adMobInterstitialAdAdDownloadBack != null) {
                                        true -> {
                                            goBackToDetailActivityIntent(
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
                                            // This activity is passed as both arguments of
                                            // showInterstitialDownloadBack, right after it has
                                            // called finish().
                                            admobLoader.showInterstitialDownloadBack(this, this)
                                        }
                                        else -> {
                                            goBackToDetailActivityIntent(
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
                                }
                                else -> {
                                    goBackToDetailActivityIntent(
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
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE when it is missing and returns without downloading; nothing
     * here resumes the download after a grant, so a later tap on the link button repeats checkFile
     * and this check. When the permission is already granted, it downloads at once.
     */
    private fun checkPermission(link: String, file: String, name: String, nameRus: String, descriptionEn: String?, descriptionRu: String?, image: String?, imageInfo1: String?, imageInfo2: String?, imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?, imageInfo8: String?, downloading: RelativeLayout?, openFile: RelativeLayout?, dialog: AlertDialog, textNext: TextView, textDown: TextView, textLoad: TextView, success: TextView, saved: TextView) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the permission with request code 1; the answer comes back asynchronously
            // after this method has returned.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            try {
                // Exceptions from building or enqueueing the request are logged and do not close
                // the dialog.
                downloadFile(link, file, name, nameRus, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8, downloading, openFile, dialog, textNext, textDown, textLoad, success, saved)
            } catch (e: Exception) {
                Log.e("Exception", "ну ёпт: ", e)
            }
        }
    }

    private fun downloadFile(link: String, file: String, name: String, nameRus: String, descriptionEn: String?, descriptionRu: String?, image: String?, imageInfo1: String?, imageInfo2: String?, imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?, imageInfo8: String?, downloading: RelativeLayout?, openFile: RelativeLayout?, dialog: AlertDialog, textNext: TextView, textDown: TextView, textLoad: TextView, success: TextView, saved: TextView) {
        // The !! assumes both rows were found in the dialog layout; a missing id throws before
        // anything is enqueued.
        openFile!!.visibility = View.GONE
        downloading!!.visibility = View.VISIBLE
        textNext.visibility = View.GONE
        textDown.visibility = View.GONE
        textLoad.visibility = View.VISIBLE
        // Uri.parse does not validate the link; DownloadManager.Request rejects URIs that are not
        // http or https by throwing, which the callers catch.
        val request = DownloadManager.Request(Uri.parse(link))
            .setTitle(file)
            .setDescription("studio.example")
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                file
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the id the receiver compares against, so broadcasts for other downloads
        // are ignored.
        val downloadId = downloadManager.enqueue(request)
        // Switches the dialog to the "open" state once this download has finished
        val onComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent gives null, and a missing extra gives the default -1; the equality
                // check below then decides whether this broadcast belongs to this request.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id == downloadId) {
                    // Unregistered first, so the receiver acts only once, even if further
                    // completion broadcasts arrive.
                    unregisterReceiver(this)
                    // Finished state: the open row and the success and saved labels are shown,
                    // while the loading label and the download row are hidden.
                    openFile.visibility = View.VISIBLE
                    downloading.visibility = View.GONE

                    textNext.visibility = View.GONE
                    textDown.visibility = View.GONE
                    textLoad.visibility = View.GONE
                    success.visibility = View.VISIBLE
                    saved.visibility = View.VISIBLE
                    // Replaces the row's listener with one that uses this method's non-null
                    // parameters rather than the captured extras.
                    openFile.setOnClickListener {
                        openFile(link, file, name, nameRus, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8)
                        dialog.dismiss()
                    }
                }
            }

        }
        // The receiver gets every ACTION_DOWNLOAD_COMPLETE broadcast; the id check inside
        // onReceive narrows it to this request, whose completion unregisters it.
        registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun checkFile(file: String, downloading: RelativeLayout?, openFile: RelativeLayout?, textNext: TextView, textDown: TextView, textLoad: TextView, success: TextView, saved: TextView): Boolean {
        // Uses the public Downloads directory, the same location setDestinationInExternalPublicDir
        // writes to.
        val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Only existence is tested, so any entry with that name counts, whatever its contents or
        // size.
        return if (File(downloadsDirectory, file).exists()) {
            openFile!!.visibility = View.VISIBLE
            downloading!!.visibility = View.GONE

            textNext.visibility = View.VISIBLE
            textDown.visibility = View.GONE
            textLoad.visibility = View.GONE
            success.visibility = View.GONE
            saved.visibility = View.GONE
            true
        } else {
            openFile!!.visibility = View.GONE
            downloading!!.visibility = View.VISIBLE
            textNext.visibility = View.GONE
            textDown.visibility = View.VISIBLE
            textLoad.visibility = View.GONE
            success.visibility = View.GONE
            saved.visibility = View.GONE
            false
        }
    }

    /**
     * Moves forward to OpenActivity with the same fifteen extras and finishes this activity;
     * openFile calls it before showing any interstitial.
     */
    private fun goToOpenActivityIntent(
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
        // Sets the shared ApplicationClass.countAds counter to 7 on this path, while the back path
        // sets 11.
        ApplicationClass.countAds = 7
        // The target component is built from applicationContext but started through this activity,
        // so it joins the current task.
        val intent = Intent(this.applicationContext, OpenActivity::class.java)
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
        // finish() right after startActivity keeps this screen off the back stack, so returning
        // from OpenActivity does not land here.
        startActivity(intent)
        finish()
    }

    /**
     * Returns to DetailActivity with the same extras, sets the counter to 11 and finishes this
     * activity; used by the toolbar back button and by onBackPressed.
     */
    private fun goBackToDetailActivityIntent(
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
        ApplicationClass.countAds = 11
        val intent = Intent(this.applicationContext, DetailActivity::class.java)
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
        // The next activity is started before finish(), and the caller shows any interstitial only
        // after both calls.
        startActivity(intent)
        finish()
    }

    /**
     * Called only from the AppLovin SDK init callback in onCreate; it requests two interstitials
     * through the loader.
     */
    private fun loadAdInterstitialApplovinAd() {
        applovinLoader.loadInterstitialOpenAd(this)
        applovinLoader.loadInterstitialOpenBackMainAd(this)
    }

    /**
     * Requests three Yandex interstitials; called only for Russian-language locales when yandexAd
     * is true.
     */
    private fun loadAdInterstitialYandexAd() {
        yandexLoader.loadInterstitialOpenBackMain(this)
        yandexLoader.loadInterstitialOpen(this)
        yandexLoader.loadInterstitialDetail(this)
    }

    /**
     * Requests two AdMob interstitials; called only for non-Russian locales when AdMob is the
     * chosen network.
     */
    private fun loadAdInterstitialAdmobAd() {
        admobLoader.loaderInterstitialAdOpen(this)
        admobLoader.loaderInterstitialAdOpenBackMain(this)
    }

    /**
     * Kept separate from loadAdInterstitialAdmobAd but called right after it in onCreate.
     */
    private fun loadAdInterstitialAdmobAdDetail() {
        admobLoader.loaderInterstitialAdDetail(this)
    }

    /**
     * Inflates the Yandex ad layout, maps its child views onto the native ad's parts, binds the
     * preloaded ApplicationClass.yandexNativeDownload and puts the layout into viewAds.
     */
    private fun bindNativeYandex() {
        val binding = AdYandexUnifiedBinding.inflate(layoutInflater)
        // Each id must exist in the ad layout; the builder is given the layout's root as the
        // native ad view.
        val nativeAdViewBinder = NativeAdViewBinder.Builder(binding.root)
            .setBodyView(binding.root.findViewById(R.id.ad_bodyYandexMin))
            .setCallToActionView(binding.root.findViewById<Button>(R.id.ad_call_to_actionYandexMin))
            .setDomainView(binding.root.findViewById(R.id.ad_advertiserYandexMin))
            .setFeedbackView(binding.root.findViewById<AppCompatImageView>(R.id.feedbackYandexMin))
            .setFaviconView(binding.root.findViewById(R.id.ad_app_iconYandexMin))
            .setMediaView(binding.root.findViewById(R.id.ad_mediaMin))
            .setSponsoredView(binding.root.findViewById(R.id.ad_storeYandexMin))
            .setTitleView(binding.root.findViewById(R.id.ad_headlineYandexMin))
            .build()

        try {
            // When no ad is preloaded the safe call skips binding, but the empty layout is still
            // added below; if bindNativeAd throws NativeAdException, the lines after it are
            // skipped and the container keeps its old contents.
            ApplicationClass.yandexNativeDownload?.bindNativeAd(nativeAdViewBinder)
            if(ApplicationClass.yandexNativeDownload != null) {
                // The container is made visible only when an ad object exists; otherwise it keeps
                // the visibility set by the layout.
                viewAds.visibility = View.VISIBLE
            }
            // Clears earlier children so that binding again never stacks two ad views.
            viewAds.removeAllViews()
            viewAds.addView(binding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same steps as bindNativeYandex, but with the dialog's ad layout, the second preloaded ad
     * (yandexNativeDownloadTwo) and the container passed in by the caller.
     */
    private fun bindNativeYandexDialog(viewAds2: FrameLayout) {
        val binding = AdYandexUnifiedDialogBinding.inflate(layoutInflater)
        val nativeAdViewBinder = NativeAdViewBinder.Builder(binding.root)
            .setBodyView(binding.root.findViewById(R.id.bodyDialog))
            .setCallToActionView(binding.root.findViewById<Button>(R.id.callDialog))
            .setDomainView(binding.root.findViewById(R.id.advertiserDialog))
            .setFeedbackView(binding.root.findViewById<AppCompatImageView>(R.id.fbDialog))
            .setFaviconView(binding.root.findViewById(R.id.iconDialog))
            .setMediaView(binding.root.findViewById(R.id.mediaDialog))
            .setSponsoredView(binding.root.findViewById(R.id.storeDialog))
            .setTitleView(binding.root.findViewById(R.id.headlineDialog))
            .build()

        try {
            // If binding throws, nothing is added and the dialog's container stays as inflated.
            ApplicationClass.yandexNativeDownloadTwo?.bindNativeAd(nativeAdViewBinder)
            if(ApplicationClass.yandexNativeDownloadTwo != null) {
                viewAds2.visibility = View.VISIBLE
            }
            viewAds2.removeAllViews()
            viewAds2.addView(binding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Replaces the default back action: super is not called, and the user is sent to
     * DetailActivity with no interstitial. The extras are read again because the locals from
     * onCreate are out of scope here.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        val nameRus = intent.getStringExtra("nameRus")
        val descriptionEn = intent.getStringExtra("descriptionEn")
        val descriptionRu = intent.getStringExtra("descriptionRu")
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


        // link, file, name and nameRus are forced non-null, so the back key needs those four
        // extras present.
        goBackToDetailActivityIntent(link!!, file!!, name!!, nameRus!!, descriptionEn, descriptionRu, image, imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8)

    }

    /**
     * Called from the dialog's open row: it always starts OpenActivity, and then shows the
     * non-back interstitial of the locale's network when one is loaded, ready or, for AdMob,
     * merely present. The locale is read again here because the one in onCreate is a local
     * variable.
     */
    fun openFile(link: String, file: String, name: String, nameRus: String, descriptionEn: String?, descriptionRu: String?, image: String?, imageInfo1: String?, imageInfo2: String?, imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?, imageInfo8: String?) {
        val locale = resources.configuration.locale

        when (locale.toString()) {
            "ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG" -> {
                when (ApplicationClass.booleansAds.yandexAd) {
                    true -> {
                        // Yandex path: the null check comes before isLoaded, and a missing or
                        // unloaded interstitial still leads to OpenActivity without an ad.
                        when (ApplicationClass.yandexInterstitialDownload != null) {
                            true -> {
                                when (ApplicationClass.yandexInterstitialDownload?.isLoaded) {
                                    true -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                                        // Shown after goToOpenActivityIntent has already started
                                        // OpenActivity and finished this activity; the !! relies
                                        // on the null check above.
                                        ApplicationClass.yandexInterstitialDownload!!.show()
                                    }
                                    else -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                            }
                            else -> {
                                goToOpenActivityIntent(
                                    link,
                                    file,
                                    name,
                                    nameRus,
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

                    }
                    else -> {
                        // With yandexAd false, AppLovin is used only when applovinAdRus is true;
                        // otherwise the user moves on directly.
                        when (ApplicationClass.booleansAds.applovinAdRus) {
                            true -> {
                                // A null interstitial makes isReady null, which takes the else
                                // branch.
                                when (ApplicationClass.appLovInterstitialAdDownload?.isReady) {
                                    true -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                                        ApplicationClass.appLovInterstitialAdDownload?.showAd()
                                    }
                                    else -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                            }
                            else -> {
                                goToOpenActivityIntent(
                                    link,
                                    file,
                                    name,
                                    nameRus,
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
                    }
                }

            }
            else -> {
                // Non-Russian locales try AppLovin first, then AdMob, then plain navigation, the
                // same order as the back button.
                when (ApplicationClass.booleansAds.applovinAd) {
                    true -> {
                        when (ApplicationClass.appLovInterstitialAdDownload?.isReady) {
                            true -> {
                                goToOpenActivityIntent(
                                    link,
                                    file,
                                    name,
                                    nameRus,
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
                                ApplicationClass.appLovInterstitialAdDownload?.showAd()
                            }
                            else -> {
                                goToOpenActivityIntent(
                                    link,
                                    file,
                                    name,
                                    nameRus,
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
                    }
                    else -> {
                        when (ApplicationClass.booleansAds.admobAd) {
                            true -> {
                                // Only the presence of the preloaded AdMob interstitial is checked
                                // before the show call.
                                when (ApplicationClass.adMobInterstitialAdAdDownload != null) {
                                    true -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                                        // This activity is passed as both arguments, after
                                        // goToOpenActivityIntent has called finish() on it.
                                        admobLoader.showInterstitialDownload(this, this)
                                    }
                                    else -> {
                                        goToOpenActivityIntent(
                                            link,
                                            file,
                                            name,
                                            nameRus,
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
                            }
                            else -> {
                                goToOpenActivityIntent(
                                    link,
                                    file,
                                    name,
                                    nameRus,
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
                    }
                }

            }
        }
    }
}
