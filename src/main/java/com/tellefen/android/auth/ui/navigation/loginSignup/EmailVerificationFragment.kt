/*
 * Collects an email address, checks its form, gets a SafetyNet reCAPTCHA token and hands the
 * address, action and token to SubmitVerificationCoroutine, then opens a deep link once the result
 * reports success. The fragment and its nested VerificationViewModel share one piece of state, the
 * result LiveData. The click handler sets it to loading before launching work in the view model's
 * scope, and the observer registered in onViewCreated turns each state into dialog, field, error
 * and navigation changes. Because that state lives in the view model, it outlives the view, while
 * the binding is rebuilt each time onViewCreated runs.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener so onViewCreated can pass this to the submit button; onClick
 * reacts only to the submit button id.
 */
class EmailVerificationFragment : Fragment(R.layout.auth_fragment_default_email_action),
    View.OnClickListener {

    companion object {

        /**
         * Default for the action argument; any other action value selects the forgot-password deep
         * link instead of the verify-email one.
         */
        private const val EMAIL_VERIFICATION = "email_verification"

    }

    /**
     * Read once on first use, so the arguments must be set by then; a missing key falls back to
     * EMAIL_VERIFICATION.
     */
    private val action: String by lazy {
        requireArguments().getString("action", EMAIL_VERIFICATION)!!
    }

    /**
     * Lazy because requireContext needs an attached fragment; the first submit click creates it.
     */
    private val authClient by lazy {
        SafetyNet.getClient(requireContext())
    }

    /**
     * Non-null only between onViewCreated and onDestroyView, which is why every use goes through
     * safe calls.
     */
    private var binding: EmailVerificationBinding? = null

    /**
     * Remembered so the next state change can dismiss the dialog before deciding whether to show a
     * new one.
     */
    private var loadingDialog: ProgressDialogFragment? = null

    private val viewModel: VerificationViewModel by viewModels()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitButton -> {
                if (!validateEmail()) return
                // Validation runs first, so an invalid address never starts a reCAPTCHA challenge.
                // A failed task and a missing token both become an empty token, which takes the
                // toast branch.
                authClient.verifyWithRecaptcha(RECAPTCHA_SITE_KEY).addOnCompleteListener { task ->
                    val token = if (task.isSuccessful) task.result?.tokenResult.orEmpty() else ""
                    // The task can complete after the fragment is detached.
                    if (!isAdded) return@addOnCompleteListener
                    if (token.isNotEmpty()) {
                        // Set on the main thread before launching, so the observer shows the
                        // dialog and disables the field at once.
                        viewModel.result.value = UiState.loading()
                        viewModel.viewModelScope.launch {
                            SubmitVerificationCoroutine(viewModel, action, getEmail(), token).run()
                        }
                    } else {
                        Toast.makeText(requireContext(), "Failed! Please try again", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Look up the layout's views; each one is required
        val emailTextField = ViewBindings.findChildViewById<View>(view, R.id.emailTextField) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.emailTextField)
            )
        val errorLayout = ViewBindings.findChildViewById<View>(view, R.id.errorLayout) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.errorLayout)
            )
        val errorText = ViewBindings.findChildViewById<View>(view, R.id.error_text) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.error_text)
            )
        val submitButton = ViewBindings.findChildViewById<View>(view, R.id.submitButton) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.submitButton)
            )
        // The root view is cast to RelativeLayout, so the layout's root must be that type or this
        // throws ClassCastException.
        binding = EmailVerificationBinding(
            view as RelativeLayout,
            emailTextField,
            errorLayout,
            errorText,
            submitButton
        )
        // An absent email argument leaves the field empty, which fails validation until the user
        // types.
        binding?.emailTextField?.editText?.setText(requireArguments().getString("email") ?: "")
        binding?.submitButton?.setOnClickListener(this)

        // Added after the prefill, so setting the initial text does not run validation or show an
        // error.
        binding?.emailTextField?.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Revalidates on each edit, so the error appears or clears as the user types.
            override fun afterTextChanged(editable: Editable?) {
                validateEmail()
            }

        })

        // Bound to viewLifecycleOwner, so the observer goes away with the view, and a new view
        // receives the current state again.
        viewModel.result.observe(viewLifecycleOwner) { result ->

            loadingDialog?.dismissAllowingStateLoss()

            binding?.emailTextField?.isEnabled = !isLoading(result.state)

            // The old dialog was dismissed just above, so this observer never stacks two. For
            // example, loading followed by error dismisses the dialog, re-enables the field and
            // shows the error layout.
            if (isLoading(result.state)) {
                loadingDialog = ProgressDialogFragment.Factory.newInstance()
                loadingDialog?.show(childFragmentManager, "loading_dialog")
            }

            binding?.errorLayout?.visibility = if (isError(result.state)) {
                View.VISIBLE
            } else View.GONE

            if (isError(result.state)) {
                // Falls back to a generic string when the error or its message is null.
                binding?.errorText?.text = result.error?.message
                    ?: getString(R.string.http_unknown_error_description)
            }

            if (isSuccess(result.state)) {
                // Every other fragment argument is carried into the deep link, and the email is read
                // from the field, so it reflects edits made after the prefill. The token is the new
                // one (a link keeps a parameter's first value); a null result value gives an empty token.
                val uri = Uri.parse(
                    if (action == EMAIL_VERIFICATION) "studyapp://auth/verify-email"
                    else "studyapp://auth/forgot-password"
                ).buildUpon()
                    .addBundleAsQueryParams(Bundle(requireArguments()).apply { remove("email"); remove("token") })
                    .appendQueryParameter("email", getEmail())
                    .appendQueryParameter("token", result.value ?: "")
                    .build()
                // Navigation by URI requires the nav graph to declare a deep link matching the
                // chosen path; otherwise navigate throws.
                findNavController().navigate(uri, navOptions(EmailVerificationNavOptions))
            }
        }
        // Send right away when an email was passed in, but not again after a state restore
        if (!requireArguments().getString("email").isNullOrEmpty() && savedInstanceState == null)
            // performClick goes through onClick, so the prefilled address still has to pass
            // validation and reCAPTCHA.
            binding?.submitButton?.performClick()
    }

    /**
     * Yields an empty string when the binding, edit text or text is null, so validation fails
     * instead of throwing.
     */
    private fun getEmail() = (binding?.emailTextField?.editText?.text ?: "").toString()

    private fun validateEmail(): Boolean {
        return if (Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            binding?.emailTextField?.error = null
            true
        } else {
            binding?.emailTextField?.error = getString(R.string.auth_provide_valid_email_address)
            false
        }
    }

    /**
     * Starts idle, so the first observation hides the error layout and shows no dialog.
     */
    class VerificationViewModel() : ViewModel() {
        val result: MutableLiveData<UiState<String, ServiceException>> =
            MutableLiveData(UiState.idle())
    }

    /**
     * The views of auth_fragment_default_email_action that this screen uses.
     */
    class EmailVerificationBinding(
        val root: RelativeLayout,
        val emailTextField: TextInputLayout,
        val errorLayout: LinearLayout,
        val errorText: AppCompatTextView,
        val submitButton: MaterialButton
    )

}
