/*
 * Content-type function for apps that ignores its argument and returns null.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp

object NullOurAppContentType : ((OurApp) -> Any?) {
    override fun invoke(app: OurApp): Any? {
        return null
    }
}
