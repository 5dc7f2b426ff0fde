/*
 * Loads the supported phone countries in a single attempt, unlike loadDefaultInfo, and posts
 * loading, then either the list or the ServiceException, to countryCodesState.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun PhoneVerificationFragment.PhoneVerificationViewModel.loadSupports() {
    countryCodesState.postValue(UiState.loading())
    try {
        val supports = EGAuth.Phone.getSupportedPhones()
        countryCodesState.postValue(UiState.success(supports))
    } catch (s: ServiceException) {
        countryCodesState.postValue(UiState.error(s))
    }
}
