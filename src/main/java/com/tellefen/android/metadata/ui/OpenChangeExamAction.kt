/*
 * Opens the change-exam screen from the drawer fragment by navigating to the
 * MetadataDeepLinkPrefix/change-exam deep link, using the animations from MetadataNavOptions. The
 * fragment's nav graph must contain a destination for that link, or navigate throws.
 */
package com.tellefen.android.metadata.ui

import android.net.Uri
import androidx.navigation.navOptions
import com.tellefen.android.metadata.ui.DrawerNavigationFragment
import androidx.navigation.fragment.findNavController

class OpenChangeExamAction(
    private val fragment: DrawerNavigationFragment,
) : Function0<Unit> {

    override fun invoke() = Unit.also {
        fragment.findNavController().navigate(
            Uri.parse("$MetadataDeepLinkPrefix/change-exam"),
            navOptions(MetadataNavOptions)
        )
    }
}
