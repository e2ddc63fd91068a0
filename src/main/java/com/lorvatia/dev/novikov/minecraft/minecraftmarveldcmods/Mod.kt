package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods

/**
 * One add-on under the Marvel node, filled by the database from its JSON keys.
 */
data class Mod(
    var image: String? = null,
    var name: String? = null,
    var nameRus: String? = null,
    var category: String? = null,
    var descriptionEn: String? = null,
    var descriptionRu: String? = null,
    var link: String? = null,
    var file: String? = null,
    var imageInfo1: String? = null,
    var imageInfo2: String? = null,
    var imageInfo3: String? = null,
    var imageInfo4: String? = null,
    var imageInfo5: String? = null,
    var imageInfo6: String? = null,
    var imageInfo7: String? = null,
    var imageInfo8: String? = null
)
