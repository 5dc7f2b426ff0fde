/*
 * Click handler for one country in the picker. It stores that country as a successful UiState in
 * the fragment's view model, then sets showSupports to false.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ui.UiState
import account.request.PhoneCountry

class CountrySelectedAction(
    private val fragment: PhoneVerificationFragment,
    private val country: PhoneCountry,
    private val showSupports: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fragment.phoneVerificationViewModel.countryCodeState.value = UiState.success(country)
        showSupports.value = false
    }
}
