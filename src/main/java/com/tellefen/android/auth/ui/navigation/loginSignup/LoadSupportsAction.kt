/*
 * Click callback that loads the supported phone countries on the IO dispatcher within the view
 * model's scope, so the work is cancelled when the view model is cleared.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadSupportsAction(private val fragment: PhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.phoneVerificationViewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadSupports()
        }
    }
}
