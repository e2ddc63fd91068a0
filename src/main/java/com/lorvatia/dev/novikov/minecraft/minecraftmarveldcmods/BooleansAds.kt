package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

/**
 * The ad network switches of the BOOL node; a missing flag stays null and counts as off.
 */
data class BooleansAds(
    var yandexAd: Boolean? = null,
    var admobAd: Boolean? = null,
    var applovinAd: Boolean? = null,
    var applovinAdRus: Boolean? = null
)
