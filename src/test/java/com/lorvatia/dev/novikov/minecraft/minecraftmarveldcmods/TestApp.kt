package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Modifier

/**
 * Test helper: ApplicationClass keeps its state in statics that outlive one Robolectric test, so
 * each test starts the app again on its own database file.
 */
object TestApp {
    /** Writes [json] as the database file, clears the ad state and runs ApplicationClass.onCreate. */
    fun start(json: String) {
        // First let the onCreate Robolectric ran (on the previous test's file) deliver its data.
        idle()
        val file = File.createTempFile("database", ".json")
        file.deleteOnExit()
        file.writeText(json)
        System.setProperty("firebase.database.file", file.path)
        ApplicationClass.ads = Ads()
        ApplicationClass.booleansAds = BooleansAds()
        ApplicationClass.countAds = 0
        for (field in ApplicationClass::class.java.declaredFields) {
            val sdk = field.type.name.startsWith("com.applovin") || field.type.name.startsWith("com.yandex") ||
                field.type.name.startsWith("com.google.android.gms")
            if (sdk && Modifier.isStatic(field.modifiers)) {
                field.isAccessible = true
                field.set(null, null)
            }
        }
        (RuntimeEnvironment.getApplication() as ApplicationClass).onCreate()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A Marvel node of three mods and the given BOOL flags (JSON object body) and ADS ids. */
    fun database(bool: String = "", ads: String = """"bannerAds": "admob-banner"""") = """
        {
          "Marvel": {
            "b": {"name": "Iron Suit", "nameRus": "Железный костюм", "file": "iron.mcaddon", "link": "https://example.com/iron.mcaddon",
                  "descriptionEn": "Suit000Fly111Fast", "descriptionRu": "Костюм000Летать111Быстро", "image": "https://example.com/i.png"},
            "a": {"name": "Hammer", "nameRus": "Молот", "file": "hammer.mcpack", "link": "https://example.com/hammer.mcpack"},
            "c": {"name": "Hero City", "nameRus": "Город", "file": "city.mcworld", "link": "https://example.com/city.mcworld"}
          },
          "BOOL": {"0": {$bool}},
          "ADS": {"0": {$ads}}
        }
    """.trimIndent()
}
