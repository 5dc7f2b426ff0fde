/*
 * Draws one country of the phone-country picker as a single horizontal row; the row handles no
 * clicks of its own.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import account.request.PhoneCountry

/**
 * One row of the country list: the flag, the country's name and its phone prefix.
 */
@Composable
fun CountryRowContent(country: PhoneCountry) {
    // spacedBy puts 8 dp between the three children, and fillMaxWidth gives the weighted name room
    // to stretch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        LogoImageContent(country)
        // Weight 1 gives the name all the width the flag and prefix leave, which pushes the prefix
        // to the right edge.
        Text(text = country.name, modifier = Modifier.weight(1f))
        Text(text = country.phonePrefix)
    }
}
