/*
 * Maps a list index to a key built by OurAppIdSelector from the app at that index.
 */
package com.tellefen.android.metadata.ui

import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp

class ExamItemKeyByIndex(
    private val items: List<OurApp>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return OurAppIdSelector(items[index])
    }
}
