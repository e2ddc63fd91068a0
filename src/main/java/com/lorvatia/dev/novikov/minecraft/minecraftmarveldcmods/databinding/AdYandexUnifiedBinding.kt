/*
 * Wraps the root of ad_yandex_unified. inflate inflates the layout and passes its root to bind,
 * which only casts it.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/ad_yandex_unified.xml, written by hand in the shape Android's view binding generates. */
class AdYandexUnifiedBinding private constructor(
    private val rootView: LinearLayout,
) {
    /**
     * Returns the LinearLayout given to bind; any child in the layout is reached through it.
     */
    val root: LinearLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdYandexUnifiedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdYandexUnifiedBinding {
            val root = inflater.inflate(R.layout.ad_yandex_unified, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AdYandexUnifiedBinding = AdYandexUnifiedBinding(
            rootView as LinearLayout,
        )
    }
}
