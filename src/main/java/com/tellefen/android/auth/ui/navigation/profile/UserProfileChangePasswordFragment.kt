/*
 * Lets the user finish a password change with a reset token, and request a new token behind a
 * reCAPTCHA check. On view creation it reads the email and token arguments and starts a 60-second
 * resend cooldown. It then watches the view model's result state to show progress and react to
 * success or error. A resend click runs SafetyNet verification, then a view-lifecycle coroutine
 * that asks EGAuth for a new token and restarts the cooldown. Submitting is handed to
 * ChangePasswordClickListener with this fragment and the email.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.auth.ui.navigation.loginSignup.ForgotPasswordFragment
import com.tellefen.android.core.ServiceException
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.neetcare.neetquestion.R
import databinding.UserProfileChangePasswordBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import java.util.concurrent.TimeUnit

// reCAPTCHA site key
const val RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"

class UserProfileChangePasswordFragment : Fragment(R.layout.auth_fragment_user_profile_change_password){
    /**
     * Set in onViewCreated and cleared in onDestroyView, so every UI access goes through safe
     * calls and does nothing once the view is gone.
     */
    var binding: UserProfileChangePasswordBinding? = null

    private var timer: CountDownTimer? = null

    val viewModel: ForgotPasswordFragment.ViewModel by viewModels()

    /**
     * Starts as the "token" argument and is replaced by each successful resend request.
     */
    var resetToken : String ?= null

    private var progressDialog : ProgressDialogFragment? = null

    val apiClient  by lazy {
        SafetyNet.getClient(requireContext())
    }

    /**
     * Cancelling any running countdown first keeps one timer driving the button, so repeated
     * resends do not leave two timers overwriting its label.
     */
    private fun startResendTimer() {
        timer?.cancel()
        // Set resend timer and start.
        val duration = TimeUnit.SECONDS.toMillis(60)
        timer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.resendButton?.run {
                    isEnabled = false
                    // With 42000 ms left, the label reads the resend text followed by "(42)".
                    text = getString(
                        R.string.auth_action_resend_otp
                    ) + "(" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + ")"
                }
            }

            override fun onFinish() {
                binding?.resendButton?.run {
                    isEnabled = true
                    text = getString(R.string.auth_action_resend_otp)
                }
            }
        }.also { it.start() }
    }

    /**
     * Called only from the reCAPTCHA completion listener, so the task has already finished and its
     * success and result can be read without waiting. The isActive checks skip UI work once the
     * view's lifecycle scope has been cancelled.
     */
    suspend fun CoroutineScope.requestResetToken(email : String, tokenRequest: Task<SafetyNetApi.RecaptchaTokenResponse>) {
        // Dismissing before creating a new dialog keeps at most one loading dialog from this path.
        progressDialog?.dismissAllowingStateLoss()

        progressDialog = ProgressDialogFragment.newInstance()

        progressDialog?.show(childFragmentManager,"loading_dialog")

        binding?.resendButton?.isEnabled = false
        if (!tokenRequest.isSuccessful) {
            if (isActive) {
                binding?.resendButton?.isEnabled = true

                val msg = tokenRequest.exception?.message ?: getString(R.string.http_unknown_error_description)

                Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()

                progressDialog?.dismissAllowingStateLoss()
            }
            return
        }
        try {
            val token = tokenRequest.result.tokenResult ?: ""
            // A ServiceException here leaves resetToken unchanged and re-enables the button. On
            // success the button stays disabled until the restarted timer finishes.
            resetToken = EGAuth.requestResetPassword(email = email, recaptchaToken = token)
            if (isActive){
                startResendTimer()
            }
        }
        catch (e: ServiceException){
            if (isActive){
                binding?.resendButton?.isEnabled = true

                val msg = e.message ?: getString(R.string.http_unknown_error_description)

                Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
            }
        }

        // The failed-reCAPTCHA branch dismisses its own dialog before returning, so this line
        // covers only the request path.
        if (isActive) progressDialog?.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = UserProfileChangePasswordBinding.bind(view)


        // getString returns null for a missing key and !! then throws, so this fragment must be
        // given both "email" and "token".
        val email = requireArguments().getString("email")!!

        resetToken = requireArguments().getString("token")!!


        startResendTimer()

        // Every state change first dismisses the previous dialog. Submit stays disabled and a new
        // dialog is shown only while the state is loading, and success navigates back.
        viewModel.resultState.observe(viewLifecycleOwner) { res ->
            progressDialog?.dismissAllowingStateLoss()

            binding?.submitButton?.isEnabled = !isLoading(res.state)
            if (isLoading(res.state)) {
                progressDialog = ProgressDialogFragment.newInstance()

                progressDialog?.show(childFragmentManager, "loading_dialog")
            }

            when {
                isSuccess(res.state) -> {
                    Toast.makeText(requireContext(), "Successful", Toast.LENGTH_SHORT).show()
                    findNavController().navigateUp()
                }
                isError(res.state) -> {
                    val msg = res.error?.message ?: getString(R.string.http_unknown_error_description)

                    Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
                }
                else -> Unit
            }
        }

        // The completion callback is moved into the view's lifecycleScope so the suspend request
        // is cancelled when the view is destroyed.
        binding?.resendButton?.setOnClickListener {
            apiClient.verifyWithRecaptcha(RECAPTCHA_SITE_KEY).addOnCompleteListener { task ->
                viewLifecycleOwner.lifecycleScope.launch {
                    requestResetToken(email, task)
                }
            }
        }

        binding?.submitButton?.setOnClickListener(ChangePasswordClickListener(this, email, 1))
    }
}
