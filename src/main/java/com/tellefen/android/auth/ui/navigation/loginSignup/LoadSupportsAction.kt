package com.tellefen.android.auth.ui.navigation.loginSignup

import kotlinx.coroutines.launch
import kotlinx.coroutines.p0_2
import util.DbUtil

class LoadSupportsAction(private val fragment: PhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.phoneVerificationViewModel
        // Each call starts a new loadSupports, and repeated calls are not merged.
        DbUtil.viewModelScope(viewModel).launch(p0_2.b) {
            viewModel.loadSupports()
        }
    }
}
