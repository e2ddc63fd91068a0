/*
 * Holds typed references to the icon and search field of toolbar_main. There is only bind, which
 * ActivityMainBinding calls on its included toolbar.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/toolbar_main.xml, written by hand in the shape Android's view binding generates. */
class ToolbarMainBinding private constructor(
    private val rootView: LinearLayout,
    val appCompatImageView: AppCompatImageView,
    val searchViewMainMenu: EditText,
) {
    val root: LinearLayout get() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ToolbarMainBinding = ToolbarMainBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.appCompatImageView),
            rootView.findViewById(R.id.searchViewMainMenu),
        )
    }
}
