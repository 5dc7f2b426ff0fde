package com.tellefen.android.auth.ui.navigation.loginSignup

import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.core.extensions.addBundleAsQueryParams
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.launch

class VerifyEmailClickListener
    /**
     * @brief Click Handler for the buttons of the [VerifyEmailOTPFragment]
     * @param vlFragment Provide the [VerifyEmailOTPFragment]
     * @param direction Provide the direction of the button
     */
    (
    /**
     * Receive the instance of the [VerifyEmailOTPFragment]
     */
    private val vlFragment: VerifyEmailOTPFragment,
    /**
     * Receive the direction of the button
     * * 0 to open the email verification screen
     * * any other value to verify the entered OTP
     */
    private val direction: Int
) : View.OnClickListener {

    /**
     * Override the onClick method of the [View.OnClickListener]
     */
    override fun onClick(view: View) {
        // 0 opens the email verification screen, and any other value verifies the OTP.
        when (direction) {
            0 -> {
                val navController = vlFragment.findNavController()
                val parse =
                    "studyapp://auth/email-verification".toUri()
                val buildUpon = parse.buildUpon()
                buildUpon.appendQueryParameter("title", "Verify email address")
                // Every fragment argument becomes a query parameter. requireArguments throws if
                // the fragment has none.
                buildUpon.addBundleAsQueryParams(vlFragment.requireArguments())
                val build = buildUpon.build()
                navController.navigate(build, navOptions(NavOptionsInitializer))
            }
            else -> {
                // A missing binding, field or text gives "", which takes the toast path and sends
                // no request.
                val otp = vlFragment.binding?.otpLayout?.editText?.text?.toString()?.trim() ?: ""
                if (otp.isEmpty()) {
                    Toast.makeText(vlFragment.requireContext(), "OTP Required", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                val viewModel = vlFragment.viewModel
                val email = vlFragment.email
                val token = vlFragment.token
                // Loading is set synchronously before launching, so the UI reflects it before
                // verifyOtp starts. The call is cancelled if the view model is cleared.
                viewModel.verificationState.value = UiState.loading()
                viewModel.viewModelScope.launch {
                    viewModel.verifyOtp(
                        email,
                        otp,
                        token
                    )
                }
            }
        }
    }
}
