/*
 * Runs the password-reset step that follows a one-time code being sent: it reads the email and
 * token from the fragment arguments, shows the email, and starts a 60-second countdown that keeps
 * the resend button disabled. Pressing submit hands the email, code, token and new password to the
 * nested ViewModel, which verifies the email and then changes the password. The fragment observes
 * the ViewModel's resultState to show a loading dialog, navigate to login on success, or show a
 * snackbar on error. Pressing resend only restarts the countdown.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.neetcare.neetquestion.R
import databinding.ForgotPasswordBinding
import app.ui.configureAnimations
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class ForgotPasswordFragment : Fragment(R.layout.auth_fragment_forgot_password) {

    private val viewModel: ViewModel by viewModels()
    private var binding: ForgotPasswordBinding? = null

    private var loadingDialog: ProgressDialogFragment? = null

    /**
     * Assigned in onViewCreated and cancelled in onDestroyView, so it exists for as long as the
     * view does.
     */
    private lateinit var countDownTimer: CountDownTimer

    override fun onDestroyView() {
        // Cancelled before the binding is cleared so no further ticks try to update a view that is
        // being torn down.
        countDownTimer.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ForgotPasswordBinding.bind(view)

        // Both arguments are required; a missing email or token throws here before any UI is set
        // up.
        val email = requireArguments().getString("email")!!
        val token = requireArguments().getString("token")!!

        binding?.emailAddress?.text = email.lowercase(Locale.ROOT)

        val initialCountDownTime = TimeUnit.SECONDS.toMillis(60)

        // Ticks every second from 60000 ms; the label shows whole seconds, truncated, so 42500 ms
        // left shows as "(42)".
        countDownTimer = object : CountDownTimer(initialCountDownTime, 1000L) {

            override fun onFinish() {
                binding?.resendButton?.isEnabled = true
                binding?.resendButton?.text = getString(R.string.auth_action_resend_otp)
            }

            override fun onTick(millisUntilFinished: Long) {
                binding?.resendButton?.isEnabled = false
                binding?.resendButton?.text =
                    "${getString(R.string.auth_action_resend_otp)} (${
                        TimeUnit.MILLISECONDS.toSeconds(
                            millisUntilFinished
                        )
                    })"
            }

        }
        countDownTimer.start()

        // Every emission first dismisses any previous dialog, so at most one loading dialog is
        // tracked at a time.
        viewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            loadingDialog?.dismissAllowingStateLoss()

            // Submit stays disabled while a request is loading, which prevents a second submission
            // from overlapping the first.
            binding?.submitButton?.isEnabled = !isLoading(resultState.state)

            if (isLoading(resultState.state)) {
                val dialog = ProgressDialogFragment.newInstance()
                loadingDialog = dialog
                dialog.show(childFragmentManager, "loading_dialog")
            }

            if (isSuccess(resultState.state)) {
                Toast.makeText(requireContext(), "Successful", Toast.LENGTH_SHORT)
                    .show()

                // Go to login with the email prefilled and drop this screen from the back stack
                findNavController().navigate(
                    Uri.parse("studyapp://auth/login").buildUpon().appendQueryParameter("email", email).build(),
                    navOptions {
                        configureAnimations()
                        launchSingleTop = true
                        popUpTo("auth-forgot-password?email={email}&token={token}") { inclusive = true }
                    }
                )

            } else if (isError(resultState.state)) {
                // Falls back to a generic string when the exception carries no message.
                val message =
                    resultState.error?.message
                        ?: getString(R.string.http_unknown_error_description)
                Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
            }
        }

        binding?.resendButton?.setOnClickListener {
            countDownTimer.start()
        }


        binding?.submitButton?.setOnClickListener {
            // Blank fields become empty strings and are submitted as they are; no input checks
            // happen in this fragment.
            val otp = binding?.otpInput?.editText?.text?.toString().orEmpty()
            val password = binding?.passwordField?.editText?.text?.toString().orEmpty()
            viewModel.submitOtp(email, otp, token, password)
        }

    }

    class ViewModel : androidx.lifecycle.ViewModel() {

        /**
         * Starts idle, so the first emission the observer receives neither shows the dialog nor
         * navigates.
         */
        val resultState =
            MutableLiveData<UiState<String, ServiceException>>(UiState.idle())

        fun submitOtp(email: String, otp: String, token: String, password: String) {

            // setValue updates synchronously on the calling thread, so loading is shown before the
            // coroutine starts; results from inside the coroutine use postValue.
            resultState.setValue(UiState.loading())

            viewModelScope.launch {
                try {
                    // The calls run in order, so if verification throws a ServiceException, the
                    // password change is skipped and that error is posted instead.
                    EGAuth.verifyEmail(email, otp, token)

                    EGAuth.changePassword(email, otp, token, password)

                    resultState.postValue(UiState.success(email))
                } catch (e: ServiceException) {
                    resultState.postValue(UiState.error(e))
                }
            }
        }

    }

}
