/*
 * Fetches the default phone country, retrying up to five times on ServiceException, and reports
 * loading, success or error through countryCodeState.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun PhoneVerificationFragment.PhoneVerificationViewModel.loadDefaultInfo() {
    countryCodeState.postValue(UiState.loading())
    var i = 0
    val tries = 5
    // Only the failure of the last attempt is reported.
    while (i < tries) {
        try {
            val country = EGAuth.Phone.getDefaultPhone()
            countryCodeState.postValue(UiState.success(country))
            // Leaving the loop here means a success on the third try is posted once, and no
            // further calls are made.
            break
        } catch (s: ServiceException) {
            // With five tries, only attempt index 4 posts an error, so earlier failures keep the
            // state at loading.
            if (i == tries - 1) {
                countryCodeState.postValue(UiState.error(s))
            }
        }
        i++
    }
}
