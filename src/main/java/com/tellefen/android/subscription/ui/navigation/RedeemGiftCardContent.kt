/*
 * Shows a form to redeem a gift card by code and pin, with both fields prefilled from the
 * fragment's arguments when they are present. Through a LaunchedEffect, each change to either
 * field calls fragment.verify again. The outcome returns through the view model's redeemState,
 * which drives the validity message. Together with errorState, it also decides whether Redeem is
 * enabled. Pressing Redeem passes the current code and pin to fragment.onRedeem.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.compose.ContentWithDefaultAlpha
import com.neetcare.neetquestion.R

internal class RedeemGiftCardContent(
    private val fragment: RedeemGiftCardFragment
) {

    @Composable
    operator fun invoke() {
        // rememberSaveable keeps the typed text across configuration changes. A missing argument
        // bundle or key starts the field empty.
        var code by rememberSaveable { mutableStateOf(fragment.arguments?.getString("code").orEmpty()) }
        var pin by rememberSaveable { mutableStateOf(fragment.arguments?.getString("pin").orEmpty()) }
        // Collecting both flows as state makes the message and the button recompose whenever
        // verification or redemption progresses.
        val redeem by fragment.viewModel.redeemState.state.collectAsState()
        val error by fragment.viewModel.errorState.state.collectAsState()

        val modifier = Modifier.fillMaxWidth()
        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Scrollable form area takes the remaining height above the action section
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The visual transformation changes only how the code is displayed. The code state
                // keeps the raw text, so the length check on the button counts raw characters.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = modifier,
                    label = { Text("Gift card code") },
                    visualTransformation = fragment.codeVisualTransformation
                )
                OutlinedTextField(
                    value = pin,
                    onValueChange = { pin = it },
                    modifier = modifier,
                    label = { Text("Pin") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                Text("NOTE", fontWeight = FontWeight.Bold)
                ContentWithDefaultAlpha {
                    Text("A gift card can be redeemed only once.")
                }
            }

            Column(
                modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Stays hidden while redeemState is in any state other than success or error, such
                // as before the first verification finishes.
                AnimatedVisibility(visible = redeem.isSuccess() || redeem.isError()) {
                    Text(if (redeem.isError()) "Invalid gift card" else "Gift card is valid")
                }

                Button(
                    onClick = { fragment.onRedeem(code, pin) },
                    modifier,
                    enabled = pin.length >= 6 && code.length >= 16 && redeem.isSuccess() && !error.isLoading(),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.md_green_500),
                        contentColor = Color.White
                    )
                ) {
                    Text("Redeem")
                }
            }
        }

        // Keyed on pin and code, so each keystroke cancels the running effect and starts a new
        // verify. It also runs on first composition, so prefilled arguments are checked right
        // away.
        LaunchedEffect(pin, code) {
            fragment.verify(code, pin)
        }
    }
}
