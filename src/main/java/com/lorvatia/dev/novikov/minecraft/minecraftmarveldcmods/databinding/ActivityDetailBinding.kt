/*
 * Holds typed references to the views of activity_detail so a screen reads them without looking up
 * ids. inflate inflates the layout and passes its root to bind. bind casts the root to
 * RelativeLayout and finds each child by id. The included toolbar gets its own ToolbarBackBinding,
 * bound from the include's root view.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/activity_detail.xml, written by hand in the shape Android's view binding generates. */
class ActivityDetailBinding private constructor(
    private val rootView: RelativeLayout,
    val buttonInstall: Button,
    val customToolbarBack: ToolbarBackBinding,
    val imageInfo1: ImageView,
    val imageInfo2: ImageView,
    val imageInfo3: ImageView,
    val imageInfo4: ImageView,
    val imageInfo5: ImageView,
    val imageInfo6: ImageView,
    val imageInfo7: ImageView,
    val imageInfo8: ImageView,
    val imageView: ImageView,
    val textViewDescription: TextView,
) {
    /**
     * Returns the same RelativeLayout that was given to bind; this is the view to set as content
     * or add to a parent.
     */
    val root: RelativeLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDetailBinding = inflate(inflater, null, false)

        /**
         * The layout is always inflated unattached and is added by hand when attachToParent is
         * true, which then needs a non-null parent. Passing a parent still gives the root its
         * layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDetailBinding {
            val root = inflater.inflate(R.layout.activity_detail, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a RelativeLayout, or the cast throws. customToolbarBack is found by its
         * include id and wrapped by ToolbarBackBinding.bind.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityDetailBinding = ActivityDetailBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.buttonInstall),
            ToolbarBackBinding.bind(rootView.findViewById(R.id.customToolbarBack)),
            rootView.findViewById(R.id.imageInfo1),
            rootView.findViewById(R.id.imageInfo2),
            rootView.findViewById(R.id.imageInfo3),
            rootView.findViewById(R.id.imageInfo4),
            rootView.findViewById(R.id.imageInfo5),
            rootView.findViewById(R.id.imageInfo6),
            rootView.findViewById(R.id.imageInfo7),
            rootView.findViewById(R.id.imageInfo8),
            rootView.findViewById(R.id.imageView),
            rootView.findViewById(R.id.textViewDescription),
        )
    }
}
