package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.i_2

object NavigateBookmarkGroups : (i_2) -> Unit {
    override fun invoke(param: i_2) {
        // This string must stay in step with the destination's declared deep link.
        val uri = Uri.parse("tellefen://past-questions/bookmark-groups")
        param.m(uri, bb.d_2.E0(BookmarkGroupsNavOptions))
    }
}
