/*
 * Holds typed references to the views of activity_download: inflate inflates the layout and passes
 * its root to bind, which casts it and finds each child by id. The included toolbar is wrapped by
 * ToolbarEmptyBinding.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/activity_download.xml, written by hand in the shape Android's view binding generates. */
class ActivityDownloadBinding private constructor(
    private val rootView: LinearLayout,
    val buttonLink: Button,
    val customToolbarEmpty: ToolbarEmptyBinding,
    val imageViewDown: ImageView,
) {
    /**
     * Returns the LinearLayout given to bind.
     */
    val root: LinearLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDownloadBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDownloadBinding {
            val root = inflater.inflate(R.layout.activity_download, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityDownloadBinding = ActivityDownloadBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.buttonLink),
            ToolbarEmptyBinding.bind(rootView.findViewById(R.id.customToolbarEmpty)),
            rootView.findViewById(R.id.imageViewDown),
        )
    }
}
