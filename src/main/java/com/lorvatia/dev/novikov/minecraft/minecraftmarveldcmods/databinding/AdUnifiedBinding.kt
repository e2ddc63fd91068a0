/*
 * Holds typed references to the views of ad_unified, the native ad template. LoadAd registers the
 * headline, body, media and call-to-action views with the root NativeAdView and fills them.
 * inflate inflates the layout and passes its root to bind.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R

/** View binding for layout/ad_unified.xml, written by hand in the shape Android's view binding generates. */
class AdUnifiedBinding private constructor(
    private val rootView: NativeAdView,
    val adHeadline: TextView,
    val adBody: TextView,
    val adMedia: MediaView,
    val adCallToAction: Button,
) {
    /**
     * The NativeAdView that the child views are registered with and that receives the ad.
     */
    val root: NativeAdView get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdUnifiedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdUnifiedBinding {
            val root = inflater.inflate(R.layout.ad_unified, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AdUnifiedBinding = AdUnifiedBinding(
            rootView as NativeAdView,
            rootView.findViewById(R.id.ad_headline),
            rootView.findViewById(R.id.ad_body),
            rootView.findViewById(R.id.ad_media),
            rootView.findViewById(R.id.ad_call_to_action),
        )
    }
}
