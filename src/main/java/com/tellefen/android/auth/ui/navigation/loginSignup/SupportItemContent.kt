/*
 * Renders one row of the country list. The country at the given index is drawn by
 * CountryRowContent inside a full-width clickable Surface, and the click runs
 * CountrySelectedAction with the fragment, that country and the visibility flag.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import account.request.PhoneCountry

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LazyItemScope.SupportItemContent(
    items: List<PhoneCountry>,
    fragment: PhoneVerificationFragment,
    showSupports: MutableState<Boolean>,
    index: Int
) {
    // The index must lie within items, which holds because FilterSupportsContent passes the same
    // list and its size as the item count.
    val country = items[index]
    Surface(
        onClick = CountrySelectedAction(fragment, country, showSupports),
        modifier = Modifier.fillMaxWidth()
    ) {
        CountryRowContent(country)
    }
}
