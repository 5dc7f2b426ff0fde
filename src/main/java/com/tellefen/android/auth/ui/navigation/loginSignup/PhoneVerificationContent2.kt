/*
 * Draws the phone verification screen from the view model's country code state. While that state
 * is absent or loading, only a centered spinner is shown. Otherwise two animated panes are swapped
 * by a saveable showLogin flag, and an error overlay is added. The first pane receives the country
 * codes, the Google and phone login states, the flag and the keyboard controller. The second pane
 * receives only the fragment and the flag. Retrying from the error overlay runs SubmitPhoneAction
 * on the fragment.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.neetcare.neetquestion.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneVerificationContent2(fragment: PhoneVerificationFragment) {
    val countryCodeData = fragment.phoneVerificationViewModel.countryCodeState.observeAsState().value
    // A null value means the LiveData has not emitted yet, so it is shown as loading too.
    if (countryCodeData == null || isLoading(countryCodeData.state)) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
            CircularProgressIndicator()
        }
    } else {
        val googleLoginState = fragment.googleLoginViewModel.loginState.observeAsState().value
        val authState = fragment.phoneVerificationViewModel.loginState.observeAsState().value
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        // Only a successful country code load shows the panes; other non-loading states leave just
        // the error overlay.
        if (isSuccess(countryCodeData.state)) {
            // rememberSaveable keeps the visible pane across configuration changes, starting on
            // the verification pane.
            val showLogin: MutableState<Boolean> = rememberSaveable {
                mutableStateOf(
                    false
                )
            }
            AnimatedVisibility(!showLogin.value) {
                PhoneVerificationAnimatedContent(
                    countryCodeData,
                    fragment,
                    googleLoginState,
                    authState,
                    showLogin,
                    keyboardController
                )
            }
            AnimatedVisibility(showLogin.value) {
                PhoneVerificationContent(fragment, showLogin)
            }
        }
        // Composed for every non-loading state, after the panes; ErrorControllerCompose decides
        // what to show from countryCodeData.
        ErrorControllerCompose(
            Modifier.fillMaxSize(),
            countryCodeData,
            ErrorController.ComposeConfig(actionTextResId = R.string.action_retry, actionListener = SubmitPhoneAction(fragment))
        )
    }
}
