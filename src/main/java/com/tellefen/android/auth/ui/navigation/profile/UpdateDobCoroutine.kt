/*
 * Saves a date of birth through ProfileUpdateImpl and reports the result in a Snackbar. Success
 * also resets fragment.dateOfBirthState to null. A ServiceException shows its message or a generic
 * error string, and other exceptions propagate.
 */
package com.tellefen.android.auth.ui.navigation.profile

import account.request.UpdateProfileRequest
import com.tellefen.android.auth.impl.ProfileUpdateImpl
import com.tellefen.android.core.ServiceException
import com.google.android.material.snackbar.Snackbar
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.updateDob(dob: String?, fragment: UserProfileUpdateDateOfBirthFragment){
    try {
        ProfileUpdateImpl.updateInfo(UpdateProfileRequest(dateOfBirth = dob))
        // Skips UI work if the scope was cancelled mid-request, since requireView throws once the
        // view is gone.
        if (isActive) {
            fragment.dateOfBirthState.value = null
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
