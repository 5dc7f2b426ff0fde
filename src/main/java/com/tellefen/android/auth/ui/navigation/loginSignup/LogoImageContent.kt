/*
 * Shows a country's flag, loaded by Coil from PhoneCountry.flag, inside a fixed 50 by 40 dp box.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import account.request.PhoneCountry

@Composable
fun LogoImageContent(
    country: PhoneCountry?
) {
    Box(modifier = Modifier
        .width(50.dp)
        .height(40.dp)
        .padding(8.dp)) {
        // The 8 dp padding leaves 34 by 24 dp for the image, which fills that height; a null
        // country passes a null model.
        AsyncImage(model = country?.flag, modifier = Modifier
            .fillMaxHeight(), contentDescription = null)
    }
}
