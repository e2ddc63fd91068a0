/*
 * Wraps the root of ad_yandex_unified_dialog. inflate inflates the layout and passes its root to
 * bind, which only casts it.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/ad_yandex_unified_dialog.xml, written by hand in the shape Android's view binding generates. */
class AdYandexUnifiedDialogBinding private constructor(
    private val rootView: LinearLayout,
) {
    /**
     * Returns the LinearLayout given to bind; any child in the layout is reached through it.
     */
    val root: LinearLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdYandexUnifiedDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdYandexUnifiedDialogBinding {
            val root = inflater.inflate(R.layout.ad_yandex_unified_dialog, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AdYandexUnifiedDialogBinding = AdYandexUnifiedDialogBinding(
            rootView as LinearLayout,
        )
    }
}
