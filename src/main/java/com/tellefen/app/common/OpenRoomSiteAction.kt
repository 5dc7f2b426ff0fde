/*
 * Click action that opens a fixed site in a custom tab and tags it with the application id as
 * utm_source. requireContext throws if the fragment is not attached.
 */
package com.tellefen.app.common

import android.net.Uri
import com.tellefen.android.core.extensions.openCustomTab
import app.core.AppConfig

class OpenRoomSiteAction(private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireContext().openCustomTab(
            Uri
            .parse("https://room.example")
            .buildUpon()
            .appendQueryParameter("utm_source", AppConfig.applicationId)
            .appendQueryParameter("utm_medium", "android_app")
            .build()

    )
    }
}
