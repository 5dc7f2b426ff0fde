package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

/**
 * Up to five attempts. The first success ends the loop, and failures before the last one are
 * dropped with no delay between tries.
 */
suspend fun PhoneVerificationFragment.ViewModel.loadDefaultInfo() {
    countryCodeState.i(UiState.loading())
    var i = 0
    val tries = 5
    // Only the failure of the last attempt is reported.
    while (i < tries) {
        try {
            val country = EGAuth.Phone.getDefaultPhone()
            countryCodeState.i(UiState.success(country))
            break
        } catch (s: ServiceException) {
            if (i == tries - 1) {
                countryCodeState.i(UiState.error(s))
            }
        }
        i++
    }
}
