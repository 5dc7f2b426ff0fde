package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.k6_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.h_2
import androidx.compose.ui.Modifier
import account.request.PhoneCountry

/**
 * Draws one country row. Its action is CountrySelectedAction, which gets this fragment, the row's
 * country and showSupports.
 */
class SupportItemContent(
    private val items: List<PhoneCountry>,
    private val fragment: PhoneVerificationFragment,
    private val showSupports: MutableState<Boolean>
) : Function4<LazyItemScope, Int, h_2, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: h_2,
        changed: Int
    ) {
        // index comes from a lazy list whose count is this same items list's size, so it stays in
        // range.
        val country = items[index]
        k6_2.b(
            CountrySelectedAction(fragment, country, showSupports),
            x1_2.f(Modifier),
            false,
            null,
            0L,
            0L,
            null,
            0.0f,
            null,
            androidx.compose.runtime.internal.b_2.b(composer, -1578839034, CountryRowContent(country)),
            composer,
            805306416,
            508
        )
    }
}
