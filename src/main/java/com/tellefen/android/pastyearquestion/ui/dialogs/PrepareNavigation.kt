/*
 * Sends the user on from the quota dialog and then dismisses it. The target is chosen from the
 * dialog's arguments.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.extensions.addBundleAsQueryParams
import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateToUri
import com.tellefen.android.design.navigateWithOptions

class PrepareNavigation(private val dialog: CheckTestQuotaDialog) : () -> Unit {
    override fun invoke() {
        // A personalized test navigates straight to the uri argument. Both branches throw if their
        // required argument is missing.
        if (dialog.requireArguments().getBoolean("isPersonalized", false)) {
            val navController = dialog.findNavController()
            val string = dialog.requireArguments().getString("uri")!!
            navController.navigateWithOptions(string, NavOptionsNoop)
        } else {
            val navController = dialog.findNavController()
            val uri = Uri.parse("studyapp://past-questions/test-or-practice/prepare")
            val builder = uri.buildUpon()
            val string = dialog.requireArguments().getString("id")!!
            // Example: id 42 gives a path ending in prepare/42. The dialog's arguments are then
            // passed to addBundleAsQueryParams, and isTest=true is appended.
            val uriBuilder = builder.appendPath(string)

            uriBuilder.addBundleAsQueryParams(dialog.requireArguments())
            val testUri = uriBuilder.appendQueryParameter("isTest", "true").build()
            navController.navigateToUri(testUri)
        }

        // Dismissal allows state loss, so it does not fail if the state was already saved.
        dialog.dismissAllowingStateLoss()
    }
}
