/*
 * Holds typed references to the views of activity_main, with the drawer as the root. inflate
 * inflates the layout and passes its root to bind, which finds the banner, navigation view and
 * list by id. The main toolbar is wrapped in a ToolbarMainBinding.
 */
package com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lorvatia.dev.novikov.minecraft.minecraftmarveldcmods.R
import com.yandex.mobile.ads.banner.BannerAdView

/** View binding for layout/activity_main.xml, written by hand in the shape Android's view binding generates. */
class ActivityMainBinding private constructor(
    private val rootView: DrawerLayout,
    val bannerAdView: BannerAdView,
    val customToolbar: ToolbarMainBinding,
    val drawLay: DrawerLayout,
    val navView: NavigationView,
    val rvPost: RecyclerView,
) {
    /**
     * Returns the DrawerLayout given to bind, the same object as drawLay.
     */
    val root: DrawerLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding = ActivityMainBinding(
            rootView as DrawerLayout,
            rootView.findViewById(R.id.bannerAdView),
            ToolbarMainBinding.bind(rootView.findViewById(R.id.customToolbar)),
            rootView,
            rootView.findViewById(R.id.navView),
            rootView.findViewById(R.id.rvPost),
        )
    }
}
