/*
 * Exposes a PhoneCountry-to-id mapping as a function object, so it can be passed wherever a
 * (PhoneCountry) -> String lambda is expected.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import account.request.PhoneCountry

object CountryDialCodeGetter : Function1<PhoneCountry, String> {
    override fun invoke(country: PhoneCountry): String {
        // Returns the country's id unchanged.
        return country.id
    }
}
