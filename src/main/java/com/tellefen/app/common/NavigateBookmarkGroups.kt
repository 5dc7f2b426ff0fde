/*
 * Navigates the given NavController to the bookmark-groups deep link URI, with options built from
 * BookmarkGroupsNavOptions.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

object NavigateBookmarkGroups : (NavController) -> Unit {
    override fun invoke(param: NavController) {
        // The graph needs a matching deep link for this URI, or navigate throws.
        val uri = Uri.parse("studyapp://past-questions/bookmark-groups")
        param.navigate(uri, navOptions(BookmarkGroupsNavOptions))
    }
}
