/*
 * Opens the tests history deep link with options built from DefaultNavOptions, then dismisses the
 * quota dialog, allowing state loss.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

class TestsHistoryNavigation(private val dialog: CheckTestQuotaDialog) : () -> Unit {
    override fun invoke() {
        val navController = dialog.findNavController()
        val uri = Uri.parse("studyapp://past-questions/tests-history")
        navController.navigate(uri, navOptions(DefaultNavOptions))
        dialog.dismissAllowingStateLoss()
    }
}
