/*
 * Holds typed references to the back arrow and title of toolbar_back. There is only bind, which
 * the detail binding calls on its included toolbar.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/toolbar_back.xml, written by hand in the shape Android's view binding generates. */
class ToolbarBackBinding private constructor(
    private val rootView: RelativeLayout,
    val goBack: TextView,
    val postName: TextView,
) {
    val root: RelativeLayout get() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ToolbarBackBinding = ToolbarBackBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.goBack),
            rootView.findViewById(R.id.postName),
        )
    }
}
