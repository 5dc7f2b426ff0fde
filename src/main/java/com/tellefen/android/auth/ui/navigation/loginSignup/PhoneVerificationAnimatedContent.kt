/*
 * Draws the phone-verification step: a phone-number field, then, once an OTP send succeeds, an OTP
 * field with a 60-second resend countdown, and a bottom button that either submits or retries. The
 * view model's sendOtpState and verifyOtpState LiveData are observed here and decide which fields
 * are enabled and which buttons exist. Typing and clicks go back to the fragment and its view
 * model through small handler objects. The bottom button's role comes from the caller's loginState
 * and signupState. LaunchedEffects keyed on the OTP states rerun focus clearing and the countdown
 * whenever those states change.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import account.request.LoginResponse
import account.request.PhoneCountry
import account.request.SuccessfulLogin
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import java.util.concurrent.TimeUnit

/**
 * OTP progress is read from the fragment's view model, while login and signup states arrive as
 * nullable parameters. keyboardController may be null and is handed on to the focus and OTP
 * handlers, and showSupports reaches only the change-country handler.
 */
@Composable
fun AnimatedVisibilityScope.PhoneVerificationAnimatedContent(
    defaultPhone: UiState<PhoneCountry, ServiceException>,
    fragment: PhoneVerificationFragment,
    loginState: UiState<SuccessfulLogin, ServiceException>?,
    signupState: UiState<LoginResponse, ServiceException>?,
    showSupports: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
) {
    // This data is what the phone field shows as its leading icon.
    val defaultCountry = defaultPhone.data

    // observeAsState yields null until the LiveData holds a value, so every state check below
    // falls back to 0 with ?: 0.
    val sendOtpState = fragment.phoneVerificationViewModel.sendOtpState.observeAsState().value
    val verifyOtpState = fragment.phoneVerificationViewModel.verifyOtpState.observeAsState().value
    // Remembered so the same requester stays attached to the phone field across recompositions;
    // the closing LaunchedEffect uses it.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this scrolling column all the height the bottom button leaves free, so
        // that button stays on screen while the fields scroll.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            // The field shows this value, and edits go through PhoneInputFilter rather than being
            // written here directly.
            val phoneNumberField = fragment.phoneVerificationViewModel.phoneNumber.value
            // The number can't be edited while sendOtpState is loading or success. In those same
            // states the change-country button is hidden.
            TextField(
                value = phoneNumberField,
                onValueChange = PhoneInputFilter(fragment = fragment),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                enabled = !isLoading(sendOtpState?.state ?: 0) && !isSuccess(sendOtpState?.state ?: 0),
                label = LoginSignupComposables.phoneNumberLabel,
                leadingIcon = { LogoImageContent(defaultCountry) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true
            )

            //Change country
            if (!(isLoading(sendOtpState?.state ?: 0) || isSuccess(sendOtpState?.state ?: 0))) {
                // Keyed on the showSupports instance, so one handler object is reused across
                // recompositions and rebuilt only if a different state is passed in.
                val changeCountry = remember(showSupports) { ShowSupportsSetter(showSupports = showSupports) }
                OutlinedButton(
                    onClick = changeCountry,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 4.dp),
                    content = LoginSignupComposables.changeCountryButton
                )
            }

            //OTP and its status
            if (isSuccess(sendOtpState?.state ?: 0)) {
                // TimeUnit.MINUTES.toSeconds(1) is 60, the countdown's starting value in seconds.
                val totalSeconds = TimeUnit.MINUTES.toSeconds(1)
                // This state lives only while the success branch is composed; leaving the branch
                // and coming back recreates it at 60.
                val timerValue = remember { mutableStateOf(totalSeconds) }
                val otpFocusRequester = remember { FocusRequester() }
                // Edits to this value go through PhoneChangeHandler, mirroring how the phone field
                // is wired.
                val otpInput = fragment.phoneVerificationViewModel.otpInput.value
                // Locked while verification is loading or after it succeeds, so the entered code
                // cannot change during or after a check.
                TextField(
                    value = otpInput,
                    onValueChange = PhoneChangeHandler(fragment),
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(otpFocusRequester),
                    enabled = !isSuccess(verifyOtpState?.state ?: 0) && !isLoading(verifyOtpState?.state ?: 0),
                    label = LoginSignupComposables.enterOtpLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )


                // Keyed on verifyOtpState, so clearOtpFocus reruns with the OTP field's requester
                // each time the verify state changes.
                LaunchedEffect(verifyOtpState) {
                    clearOtpFocus(verifyOtpState, otpFocusRequester, keyboardController)
                }
                // The resend and change-number buttons appear only when verification is neither
                // loading nor successful.
                if (!(isSuccess(verifyOtpState?.state ?: 0) || isLoading(verifyOtpState?.state ?: 0))) {
                    // Both buttons render but stay disabled until the countdown reaches zero or
                    // below; for example, with 42 seconds left neither can be clicked.
                    OutlinedButton(
                        onClick = RequestNewOtpAction(fragment, keyboardController),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = timerValue.value <= 0
                    ) {
                        ResendOtpButtonContent(timerValue)
                    }

                    OutlinedButton(
                        onClick = ResendOtpAction(fragment),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = timerValue.value <= 0,
                        content = LoginSignupComposables.changePhoneNumberButton
                    )
                }
                // Keyed on sendOtpState: a new send result cancels the running countdown coroutine
                // and starts startResendCountdown again on the same timerValue.
                LaunchedEffect(sendOtpState) {
                    startResendCountdown(timerValue)
                }
            }
        }


        // The submit path is chosen only when both loginState and signupState have state 1. If
        // either is null or holds any other value, the retry button is shown instead.
        val isSuccess = loginState?.state == 1 && signupState?.state == 1
        if (isSuccess) {
            // Built on each recomposition, so it captures the current sendOtpState.
            val verifyPhone = VerifyPhoneSubmitAction(keyboardController, sendOtpState, fragment)
            // Pressable only when neither sendOtpState nor verifyOtpState is loading; a null state
            // counts as 0 through the fallback.
            Button(
                onClick = verifyPhone,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                enabled = (!isLoading(sendOtpState?.state ?: 0) && !isLoading(verifyOtpState?.state ?: 0)),
                shape = CircleShape,
                content = LoginSignupComposables.submitButton
            )
        } else {
            val goBack = PhoneVerificationRetryAction(fragment)
            // Enabled unless login or signup is loading; null states count as 0 through the
            // fallback.
            Button(
                onClick = goBack,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                enabled = !isLoading(loginState?.state ?: 0)
                        && !isLoading(signupState?.state ?: 0),
                shape = CircleShape,
                content = LoginSignupComposables.submitOutlinedButton
            )
        }
    }

    // Keyed on sendOtpState and paired with the phone field's requester, so clearOtpFocus reruns
    // for the number field each time the send result changes.
    LaunchedEffect(sendOtpState) {
        clearOtpFocus(sendOtpState, focusRequester, keyboardController)
    }
}
