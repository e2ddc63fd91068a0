/*
 * Holds typed references to the back control and title of toolbar_empty. There is only bind, which
 * the download and open bindings call on their included toolbar.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/toolbar_empty.xml, written by hand in the shape Android's view binding generates. */
class ToolbarEmptyBinding private constructor(
    private val rootView: RelativeLayout,
    val goBackEmpt: TextView,
    val postName: TextView,
) {
    val root: RelativeLayout get() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ToolbarEmptyBinding = ToolbarEmptyBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.goBackEmpt),
            rootView.findViewById(R.id.postName),
        )
    }
}
