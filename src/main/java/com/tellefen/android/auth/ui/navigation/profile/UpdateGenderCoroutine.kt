/*
 * Saves the gender through ProfileUpdateImpl and shows a Snackbar with "Successful", or on a
 * ServiceException with its message or a generic error string. Other exceptions propagate.
 */
package com.tellefen.android.auth.ui.navigation.profile

import com.tellefen.android.auth.impl.ProfileUpdateImpl
import com.tellefen.android.core.ServiceException
import com.google.android.material.snackbar.Snackbar
import com.neetcare.neetquestion.R
import account.request.UpdateProfileRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.updateGender(gender: String , fragment: UserProfileUpdateGenderFragment){
    try {
        ProfileUpdateImpl.updateInfo(UpdateProfileRequest(gender = gender))
        // isActive turns false once GenderCheckedListener's view-lifecycle scope is cancelled,
        // which keeps requireView from running without a view.
        if (isActive) {
            Snackbar.make(fragment.requireView(), "Successful", Snackbar.LENGTH_LONG).show()
        }

    } catch (ex: ServiceException) {
        if (isActive) {
            Snackbar.make(
                fragment.requireView(),
                ex.message ?: fragment.getString(R.string.http_unknown_error_description),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
