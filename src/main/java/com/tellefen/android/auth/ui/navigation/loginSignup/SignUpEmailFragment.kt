/*
 * Runs an email sign-up form. Five checks mark a field's error as the user types and again on
 * submit. When all of them pass and the date of birth parses strictly, the form builds a
 * CreateAccountByEmailValidateRequest and passes it to SignupViewModel.withEmailValidate. The view
 * model's result LiveData drives the rest: loading shows a progress dialog, an error shows the
 * service message in a snackbar, and success navigates by deep link to email verification. The
 * binding is built by hand in onViewCreated and cleared in onDestroyView, and the result is reset
 * to idle after navigating and when the fragment is destroyed.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import account.request.CreateAccountByEmailValidateRequest
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBindings
import com.tellefen.android.auth.ui.viewmodels.SignupViewModel
import com.tellefen.android.auth.ui.viewmodels.withEmailValidate
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rules.CharClassRule
import rules.RangeRule
import validation.isEmail
import validation.validator
import databinding.SignUpEmailBinding
import serialization.serialize

class SignUpEmailFragment : Fragment(R.layout.auth_signup_email_fragment) {

    private val viewModel : SignupViewModel by viewModels()
    /**
     * Set in onViewCreated and nulled in onDestroyView, so views are not held past the view's
     * lifetime. Because later access uses safe calls, a validator run without a view touches
     * nothing and returns false, since its text reads as null.
     */
    private var binding: SignUpEmailBinding? = null
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Assigned on each submit click that passes the five field checks; it is null when the typed
     * date did not parse.
     */
    private var birthDate: Date? = null

    /**
     * Fails when either password field is empty or the two differ. For example, "abc" and "abd"
     * set the confirm error and return false. Editing only the password field does not re-run this
     * check; it runs on confirm-field edits and on submit.
     */
    fun validateConfirmPassword() : Boolean{
        val confirmPassword = binding?.confirmPasswordField?.editText?.text?.toString()

        val password = binding?.passwordField?.editText?.text?.toString()
        if(confirmPassword.isNullOrEmpty() || password.isNullOrEmpty() || confirmPassword != password){
            binding?.confirmPasswordField?.error = getString(R.string.auth_confirm_password_requirements)
            return false
        }

        binding?.confirmPasswordField?.error = null

        return true
    }

    /**
     * Delegates the format check to the isEmail extension; an empty or null address fails before
     * that check is reached.
     */
    fun validateEmail(): Boolean{
        val email = binding?.emailField?.editText?.text?.toString()
        if (email.isNullOrEmpty() || !email.isEmail()){
            binding?.emailField?.error = getString(R.string.auth_provide_valid_email_address)
            return false
        }

        binding?.emailField?.error = null
        return true
    }

    fun validateFirstName(): Boolean{
        val firstName = binding?.firstNameField?.editText?.text?.toString()
        // Attaches the same five CharClassRule and RangeRule instances as validateLastName. The
        // field is valid only if the validator reports all of them satisfied.
        val validate = firstName?.validator()?.apply {
            rules.add(CharClassRule(3))
            rules.add(CharClassRule(2))
            rules.add(CharClassRule(1))
            rules.add(RangeRule(2, 1))
            rules.add(RangeRule(12, 0))
        }

        // A null name leaves validate null, so the isNullOrEmpty test is what rejects that case.
        if (firstName.isNullOrEmpty() || validate?.isValid() == false){
            binding?.firstNameField?.error = getString(R.string.auth_first_name_requirements)
            return false
        }

        binding?.firstNameField?.error = null
        return true
    }

    /**
     * Same rule set and logic as validateFirstName, applied to the last-name field with its own
     * error message.
     */
    fun validateLastName(): Boolean{
        val lastName = binding?.lastNameField?.editText?.text?.toString()
        val validate = lastName?.validator()?.apply {
            rules.add(CharClassRule(3))
            rules.add(CharClassRule(2))
            rules.add(CharClassRule(1))
            rules.add(RangeRule(2, 1))
            rules.add(RangeRule(12, 0))
        }

        if (lastName.isNullOrEmpty() || validate?.isValid() == false){
            binding?.lastNameField?.error = getString(R.string.auth_last_name_requirements)
            return false
        }

        binding?.lastNameField?.error = null
        return true
    }

    fun validatePassword() : Boolean{
        val password = binding?.passwordField?.editText?.text?.toString()
        // Rejects empty, whitespace-only and space-containing passwords. "a b" fails, but "a\tb"
        // passes, because only the space character is tested after the trim check.
        if(password.isNullOrEmpty() || password.trim().isEmpty() || password.contains(" ")){
            binding?.passwordField?.error = getString(R.string.auth_password_requirements)
            return false
        }

        binding?.passwordField?.error = null
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // postValue queues the idle state on the main thread, so the view model does not keep a
        // stale loading, error or success result past this fragment.
        viewModel.result.postValue(UiState.idle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the exception thrown when a required child view is absent, naming the missing
        // view by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Look up every view of the layout; the first one missing aborts with its resource name
        val confirmPasswordField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.confirmPasswordField)
            ?: throw missingView(R.id.confirmPasswordField)
        val dateOfBirthDayField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.dateOfBirthDayField)
            ?: throw missingView(R.id.dateOfBirthDayField)
        val dateOfBirthMonthField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.dateOfBirthMonthField)
            ?: throw missingView(R.id.dateOfBirthMonthField)
        val dateOfBirthYearField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.dateOfBirthYearField)
            ?: throw missingView(R.id.dateOfBirthYearField)
        val emailField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.emailField)
            ?: throw missingView(R.id.emailField)
        val firstNameField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.firstNameField)
            ?: throw missingView(R.id.firstNameField)
        val genderChipGroup = ViewBindings.findChildViewById<ChipGroup>(view, R.id.genderChipGroup)
            ?: throw missingView(R.id.genderChipGroup)
        val genderFemaleChip = ViewBindings.findChildViewById<Chip>(view, R.id.genderFemaleChip)
            ?: throw missingView(R.id.genderFemaleChip)
        val genderMaleChip = ViewBindings.findChildViewById<Chip>(view, R.id.genderMaleChip)
            ?: throw missingView(R.id.genderMaleChip)
        // The other-gender chip is looked up only to fail fast if it is absent; it is not stored
        // in the binding and is matched only through the else branch below.
        ViewBindings.findChildViewById<Chip>(view, R.id.genderOtherChip)
            ?: throw missingView(R.id.genderOtherChip)
        val lastNameField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.lastNameField)
            ?: throw missingView(R.id.lastNameField)
        val passwordField = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.passwordField)
            ?: throw missingView(R.id.passwordField)
        val privacyTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.privacyTextView)
            ?: throw missingView(R.id.privacyTextView)
        val signUpButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.signUpButton)
            ?: throw missingView(R.id.signUpButton)

        // The root is cast to NestedScrollView, so the layout's root view must be of that type or
        // this throws.
        binding = SignUpEmailBinding(
            view as NestedScrollView, confirmPasswordField, dateOfBirthDayField, dateOfBirthMonthField,
            dateOfBirthYearField, emailField, firstNameField, genderChipGroup, genderFemaleChip, genderMaleChip,
            lastNameField, passwordField, privacyTextView, signUpButton
        )

        firstNameField.performClick()

        // LinkMovementMethod lets links in the privacy text respond to taps.
        binding?.privacyTextView?.movementMethod =  LinkMovementMethod.getInstance();

        binding?.signUpButton?.setOnClickListener {

            // Each check is called on its own line, not chained with &&, so every invalid field
            // shows its error from one tap instead of stopping at the first failure.
            val firstName = validateFirstName()
            val lastName = validateLastName()
            val email = validateEmail()
            val password = validatePassword()
            val confirmPassword = validateConfirmPassword()

            if (firstName && lastName && email && password && confirmPassword){

                // The gender is the checked chip's: male, female, or other for any other chip.
                val gender = when (binding?.genderChipGroup?.checkedChipId) {
                    // When no chip is checked, ChipGroup reports View.NO_ID, which matches neither
                    // id, so the gender falls to "other".
                    binding?.genderMaleChip?.id -> "male"
                    binding?.genderFemaleChip?.id -> "female"
                    else -> "other"
                }
                // The date of birth is the one typed in its day, month and year fields.
                birthDate = runCatching {
                    // Non-lenient parsing rejects impossible dates. "31/2/2001" throws instead of
                    // rolling over to March, and empty fields give "//", which also throws.
                    // runCatching turns either case into null, while "5/7/1999" parses normally.
                    SimpleDateFormat("d/M/yyyy", Locale.US).apply { isLenient = false }.parse(
                        "${binding?.dateOfBirthDayField?.editText?.text}/${binding?.dateOfBirthMonthField?.editText?.text}/${binding?.dateOfBirthYearField?.editText?.text}"
                    )
                }.getOrNull()
                // The date error is shown on the day field only and is cleared there on a
                // successful parse.
                binding?.dateOfBirthDayField?.error = if (birthDate == null) "Enter a valid date of birth" else null
                if (birthDate == null) return@setOnClickListener
                // Field text is read again here rather than reused from the validators. The date
                // is sent as Date.toString() text, not in the d/M/yyyy input form.
                val request = CreateAccountByEmailValidateRequest(
                    firstName = binding?.firstNameField?.editText?.text.toString(),
                    lastName = binding?.lastNameField?.editText?.text.toString(),
                    gender = gender,
                    email = binding?.emailField?.editText?.text.toString(),
                    password = binding?.passwordField?.editText?.text.toString(),
                    dateOfBirth = birthDate?.toString() ?: Date().toString()
                )

                // Skips the request while a previous one is still loading, so repeated taps do not
                // send duplicates. State 0 is passed when no result has been posted yet.
                if(!isLoading(viewModel.result.value?.state ?: 0)){
                    viewModel.withEmailValidate(request)
                }
            }

        }

        // Each watcher re-runs its field's check after every edit, so errors appear and clear
        // live; only afterTextChanged does any work.
        binding?.firstNameField?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) { validateFirstName() }
        })

        binding?.lastNameField?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) { validateLastName() }
        })

        binding?.emailField?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) { validateEmail() }
        })

        binding?.passwordField?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) { validatePassword() }
        })

        binding?.confirmPasswordField?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) { validateConfirmPassword() }
        })

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, matching
        // the binding's lifetime.
        viewModel.result.observe(viewLifecycleOwner){ state ->

            progressDialog?.dismissAllowingStateLoss()
            // Any earlier dialog is dismissed before handling the new state, so at most one
            // progress dialog is shown, and it disappears as soon as the state leaves loading.
            progressDialog = null

            if (isLoading(state.state)) {
                progressDialog = ProgressDialogFragment.Factory.newInstance()

                progressDialog?.show(childFragmentManager, "loading_dialog")
            }

            if (isError(state.state)) {
                // Only the exception's message is shown; a null error or message shows nothing.
                // The snackbar stays until its Dismiss action is tapped.
                val error = state.error as ServiceException?

                error?.message?.let { message ->
                    Snackbar.make(requireView(), message, Snackbar.LENGTH_INDEFINITE)
                        .setAction("Dismiss", EmptyClickListener())
                        .show()
                }
            }

            if (isSuccess(state.state)){

                val value = state.value

                // The verification screen receives the email (empty if the value is null), a
                // title, the serialized request and an action name as query parameters.
                findNavController().navigate(
                    Uri.parse("studyapp://auth/email-verification")
                        .buildUpon()
                        .appendQueryParameter("email", value?.email ?: "")
                        .appendQueryParameter("title", "Verify email address")
                        .appendQueryParameter("request", serialize(value))
                        .appendQueryParameter("action", "email_verification")
                        .build()
                    ,
                    navOptions {
                        // Prevents stacking a second verification destination if one is already on
                        // top of the back stack.
                        launchSingleTop = true
                    }
                )
                // LiveData hands its last value to each new observer, so without this reset a view
                // recreated on returning here would receive the success again and navigate a
                // second time.
                viewModel.result.value = UiState.idle()

            }

        }

    }
}
