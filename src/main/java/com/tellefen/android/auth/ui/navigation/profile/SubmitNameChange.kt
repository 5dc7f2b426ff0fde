/*
 * Sends a name update for the view model and reports progress through its result state as loading,
 * then success or error.
 */
package com.tellefen.android.auth.ui.navigation.profile

import account.request.UpdateProfileRequest
import com.tellefen.android.auth.impl.ProfileUpdateImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

internal suspend fun UserProfileChangeNameFragment.ChangeNameViewModel.submitNameChange(
    firstName: String,
    lastName: String,
    middleName: String
) {
    // Loading is set before the request, so observers see progress while the call suspends.
    result.value = UiState.loading()
    try {
        ProfileUpdateImpl.updateInfo(UpdateProfileRequest(firstName, lastName, middleName))
        result.value = UiState.success(true)
    } catch (error: ServiceException) {
        result.value = UiState.error(error)
    }
}
