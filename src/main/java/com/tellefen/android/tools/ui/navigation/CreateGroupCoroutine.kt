/*
 * Adds a group through the dialog's view model, then closes the dialog on success or shows a short
 * toast on a ServiceException. The toast uses the exception message, or a fallback string when the
 * message is null. Both UI steps are skipped once the launching scope is no longer active.
 */
package com.tellefen.android.tools.ui.navigation

import android.widget.Toast
import com.tellefen.android.core.ServiceException
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupCoroutine(
    private val dialog: TaskGroupsFragment.GroupCreateDialog,
    private val groupName: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = dialog.viewModel
        try {
            // addGroup runs on Dispatchers.IO; the code below resumes on the caller's context.
            withContext(Dispatchers.IO) {
                viewModel.addGroup(groupName)
            }
            if (scope.isActive) {
                // This dismiss variant does not throw if the fragment's state was already saved.
                dialog.dismissAllowingStateLoss()
            }
        } catch (error: ServiceException) {
            if (scope.isActive) {
                Toast.makeText(
                    dialog.requireContext(),
                    error.message ?: dialog.getString(R.string.http_unknown_error_description),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
