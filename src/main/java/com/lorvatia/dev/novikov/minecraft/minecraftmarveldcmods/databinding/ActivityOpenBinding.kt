/*
 * Holds typed references to the views of activity_open: its three buttons and an included empty
 * toolbar. inflate inflates the layout and passes its root to bind, which finds each view by id.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/activity_open.xml, written by hand in the shape Android's view binding generates. */
class ActivityOpenBinding private constructor(
    private val rootView: LinearLayout,
    val buttonBack: Button,
    val buttonOpen: Button,
    val buttonOtherMods: Button,
    val customToolbarEmpty: ToolbarEmptyBinding,
) {
    /**
     * Returns the LinearLayout given to bind.
     */
    val root: LinearLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOpenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOpenBinding {
            val root = inflater.inflate(R.layout.activity_open, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityOpenBinding = ActivityOpenBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.buttonBack),
            rootView.findViewById(R.id.buttonOpen),
            rootView.findViewById(R.id.buttonOtherMods),
            ToolbarEmptyBinding.bind(rootView.findViewById(R.id.customToolbarEmpty)),
        )
    }
}
