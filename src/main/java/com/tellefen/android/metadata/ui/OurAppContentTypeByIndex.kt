/*
 * Maps a list index to the content type of the app there, which NullOurAppContentType makes null.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp

class OurAppContentTypeByIndex(
    private val items: List<OurApp>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return NullOurAppContentType(items[index])
    }
}
