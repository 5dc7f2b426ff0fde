package com.tellefen.android.auth.ui.navigation.loginSignup

import account.request.PhoneCountry

object CountryDialCodeGetter : Function1<PhoneCountry, Int?> {
    override fun invoke(country: PhoneCountry): Int? {
        // Returns the country's id unchanged, so the result may be null.
        return country.id
    }
}
