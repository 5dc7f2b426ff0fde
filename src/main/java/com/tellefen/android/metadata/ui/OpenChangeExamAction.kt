package com.tellefen.android.metadata.ui

import android.net.Uri
import androidx.navigation.navOptions
import com.tellefen.android.metadata.ui.DrawerNavigationFragment
import util.DbUtil

class OpenChangeExamAction(
    private val fragment: DrawerNavigationFragment,
) : Function0<Unit> {

    override fun invoke() = Unit.also {
        // Opens the change-exam screen by deep link under the metadata prefix, using the shared
        // navigation animations.
        DbUtil.findNavController(fragment).navigate(
            Uri.parse("$MetadataDeepLinkPrefix/change-exam"),
            navOptions(MetadataNavOptions)
        )
    }
}
