/*
 * Gives each list position a key: the PhoneCountry at that index, passed through
 * CountryDialCodeGetter.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import account.request.PhoneCountry
import kotlin.jvm.internal.Lambda

class ItemKeyLambda(private val items: List<PhoneCountry>) : Lambda<Any>(1), (Int) -> Any {
    private val key: (PhoneCountry) -> Any = CountryDialCodeGetter

    override fun invoke(index: Int): Any {
        val item = items[index]
        return key.invoke(item)
    }
}
