/*
 * Screen where the user enters the one-time code sent to their email. onViewCreated finds the
 * required views, shows the email and starts a 60-second countdown that keeps the resend button
 * disabled. It then observes the view model's verification state: loading shows a progress dialog,
 * success deep-links to phone verification, and error shows a snackbar. The binding and timer are
 * created in onViewCreated and released in onDestroyView.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.addBundleAsQueryParams
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.neetcare.neetquestion.R
import java.util.concurrent.TimeUnit
import app.ui.configureAnimations

class VerifyEmailOTPFragment : Fragment(R.layout.auth_fragment_verify_email) {
    /**
     * Read from the fragment arguments on first access; the !! throws if the argument is absent,
     * so the screen must be opened with both email and token.
     */
    internal val email by lazy { requireArguments().getString("email")!! }
    internal val token by lazy { requireArguments().getString("token")!! }

    internal val viewModel by viewModels<VerifyEmailViewModel>()
    internal var binding: EmailVerificationBinding? = null
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Assigned only in onViewCreated, so onDestroyView relies on onViewCreated having run first.
     */
    lateinit var countDownTimer: CountDownTimer

    override fun onDestroyView() {
        // Stops the countdown before the binding is cleared, so no further tick or finish callback
        // runs against a destroyed view.
        countDownTimer.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Every required child view has to be present in the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val emailAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.emailAddress)
            ?: throw missingView(R.id.emailAddress)
        val otpInput = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.otpInput)
            ?: throw missingView(R.id.otpInput)
        val resendButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.resendButton)
            ?: throw missingView(R.id.resendButton)
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.submitButton)
            ?: throw missingView(R.id.submitButton)
        // The root view is cast to RelativeLayout; a layout with any other root type throws
        // ClassCastException here.
        binding = EmailVerificationBinding(view as RelativeLayout, emailAddress, otpInput, resendButton, submitButton)

        // Shown lowercased only; the original argument value is still what travels on to the next
        // screen.
        emailAddress.text = email.lowercase()

        val millisLeft = TimeUnit.SECONDS.toMillis(60)
        // Ticks every 1000 ms from 60000 ms. The resend button stays disabled until onFinish
        // re-enables it and drops the seconds suffix.
        countDownTimer = object : CountDownTimer(millisLeft, 1000) {
            override fun onTick(millis: Long) {
                binding?.resendButton?.isEnabled = false
                // Seconds are truncated: with 45900 ms left the label reads the resend text
                // followed by "(45)".
                binding?.resendButton?.text = getString(R.string.auth_action_resend_otp) +
                        "(${TimeUnit.MILLISECONDS.toSeconds(millis)})"
            }

            override fun onFinish() {
                binding?.resendButton?.isEnabled = true
                binding?.resendButton?.text = getString(R.string.auth_action_resend_otp)
            }
        }
        countDownTimer.start()

        // Each new state first dismisses any dialog left from the previous one. Submit is disabled
        // only while loading, and a fresh dialog is shown in that case. The initial idle state
        // matches no branch, so it just leaves submit enabled.
        viewModel.verificationState.observe(viewLifecycleOwner, { uiState ->
            progressDialog?.dismissAllowingStateLoss()
            binding?.submitButton?.isEnabled = !isLoading(uiState.state)
            if (isLoading(uiState.state)) {
                progressDialog = ProgressDialogFragment.newInstance().apply {
                    show(this@VerifyEmailOTPFragment.childFragmentManager, "loading_dialog")
                }
            }
            when {
                isSuccess(uiState.state) -> {
                    // Every fragment argument, including email and token, is carried into the
                    // verify-phone link as a query parameter. This screen closes, so coming back
                    // from the phone does not replay this success and open the phone again.
                    findNavController().navigate(
                        Uri.parse("studyapp://auth/verify-phone").buildUpon()
                            .apply { addBundleAsQueryParams(requireArguments()) }
                            .build(),
                        navOptions(NavOptionsInitializer))
                }
                isError(uiState.state) -> {
                    // Falls back to the generic error text when the error or its message is null.
                    Snackbar.make(
                        requireView(),
                        uiState.error?.message
                            ?: getString(R.string.http_unknown_error_description),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // Both buttons use the same listener type; the second argument is the only thing that
        // tells resend and submit apart.
        binding?.resendButton?.setOnClickListener(VerifyEmailClickListener(this, 0))

        binding?.submitButton?.setOnClickListener(VerifyEmailClickListener(this, 1))
    }

    class VerifyEmailViewModel : ViewModel() {
        /**
         * Starts idle, so observers attaching for the first time see neither loading, success nor
         * error.
         */
        val verificationState = MutableLiveData(UiState.idle<String, ServiceException>())

        /**
         * Builds a SubmitOtpAction around this view model and invokes it at once; being suspend,
         * it must be called from a coroutine.
         */
        suspend fun verifyOtp(email: String, otp: String, token: String) = SubmitOtpAction(email, otp, token, this)()
    }

    /**
     * The views of auth_fragment_verify_email that this screen uses.
     */
    class EmailVerificationBinding(
        val root: RelativeLayout,
        val emailAddress: AppCompatTextView,
        val otpLayout: TextInputLayout,
        val resendButton: MaterialButton,
        val submitButton: MaterialButton
    )
}
