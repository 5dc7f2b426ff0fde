/*
 * Runs the phone step of sign-up and Google login. It listens for an SMS through the SMS User
 * Consent flow, takes a six-digit code from the message the user agrees to share, and hands it to
 * the nested view model. The Compose content and the fragment share that view model, and its
 * LiveData states drive the observers set up in onViewCreated. Either a successful OTP state or a
 * profile shared through the client from TrueCallerManager leads to continueSignup. That method
 * chooses a reCAPTCHA-checked email sign-up, a Google login or a pop back, based on the arguments
 * copied in onCreate.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.auth.ui.viewmodels.LoginViewModel
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.tasks.TaskExecutors
import com.google.gson.reflect.TypeToken
import com.neetcare.neetquestion.R
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import account.request.LoginResponse
import account.request.CreateAccountByEmailRequest
import account.request.CreateAccountByEmailValidateRequest
import account.request.PhoneCountry
import truecaller.TrueCallerManager
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess
import java.util.regex.Pattern

class PhoneVerificationFragment : Fragment(), ITrueCallback {

    /**
     * Scoped to the activity, so one manager outlives this fragment; its callback field points at
     * this fragment only between onStart and onStop.
     */
    private val trueCallerViewModel by activityViewModels<TrueCallerManager>()
    /**
     * The Compose content receives the fragment itself, so it can reach this view model through
     * getPhoneVerificationViewModel.
     */
    internal val phoneVerificationViewModel: PhoneVerificationViewModel by viewModels()
    /**
     * Its loginState is observed in onViewCreated, and loginWithGoogle is called on it only from
     * continueSignup.
     */
    internal val googleLoginViewModel: LoginViewModel by viewModels()
    /**
     * Set only in onSuccessProfileShared. continueSignup sends it whenever the OTP state is not a
     * success, so a shared profile takes the place of the verified number in that case.
     */
    private var trueProfile: TrueProfile? = null

    // Reads the OTP out of the consented SMS and starts its verification
    private val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A denied or cancelled consent screen gives a different result code, and then nothing is
        // filled in or submitted.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (message != null) {
                var otp: String? = null
                // The pattern looks for six digits whatever length is tried
                for (length in listOf(4,6,8,10)) {
                    val regex = Pattern.compile("\\b\\d{6}\\b")
                    val matcher = regex.matcher(message)
                    // find scans to the end of the message, so the last six-digit group wins:
                    // "Code 123456, ref 654321" yields 654321.
                    while (matcher.find()) {
                        otp = matcher.group()
                    }
                    if (otp != null) {
                        break
                    }
                }
                if (otp != null) {
                    // updateOtp runs on the calling thread, so the filtered code is already in
                    // otpInput before submitOtp starts on the IO dispatcher in the view model's
                    // scope.
                    getPhoneVerificationViewModel().updateOtp(otp)
                    val viewModel = getPhoneVerificationViewModel()
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.submitOtp() }
                }
            }
        }
    }
    /**
     * Created on first use, because requireContext throws before the fragment is attached.
     */
    private val smsClient by lazy { SafetyNet.getClient(requireContext()) }

    /**
     * Receives the SMS_RETRIEVED broadcast set up by startSmsUserConsent in onCreate and turns it
     * into the system consent prompt.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    // On API 33 and above the typed getParcelable is used; below that, the untyped
                    // call is cast to Status. Missing extras or a missing key both give null.
                    val smsRetrieverStatus = if (extras != null) {
                        if (!extras.containsKey(SmsRetriever.EXTRA_STATUS)) {
                            null
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            extras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_STATUS) as Status?
                        }
                    } else {
                        null
                    }

                    // A null status, or any status code other than SUCCESS, ends handling here.
                    if (extras != null && smsRetrieverStatus?.statusCode == CommonStatusCodes.SUCCESS) {

                        // Obtain Consent intent and launch smsConsentLauncher
                        val consentIntent = if (extras.containsKey(SmsRetriever.EXTRA_CONSENT_INTENT)) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT) as Intent?
                            }
                        } else {
                            null
                        }
                        // The consent result returns to smsConsentLauncher. If no activity can
                        // handle the intent, the error is reported instead of escaping the
                        // receiver.
                        consentIntent
                            ?.let {
                                try {
                                    smsConsentLauncher.launch(it)
                                } catch (e: ActivityNotFoundException) {
                                    AppConfig.errorReporter.reportError(e)
                                }
                            }
                    }
                }
            }catch (th: Throwable){
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()

        // The broadcast permission means only a sender holding SmsRetriever.SEND_PERMISSION can
        // reach this receiver. It is exported because the broadcast comes from Play services,
        // outside this app.
        val smsRetrieverFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        ContextCompat.registerReceiver(
            context,
            smsReceiver,
            smsRetrieverFilter,
            SmsRetriever.SEND_PERMISSION, // Permission required for security
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        try {
            // Undoes the onResume registration each time the fragment pauses.
            requireContext().unregisterReceiver(smsReceiver)
        }catch (t : Throwable){
        }
    }

    @JvmName("trueCallerManager")
    fun getTrueCallerViewModel(): TrueCallerManager {
        return trueCallerViewModel
    }

    fun getPhoneVerificationViewModel() = phoneVerificationViewModel

    /**
     * Finishes the flow once the number is proven. With no arguments, or with neither a complete
     * email sign-up nor a Google token, it just pops this screen.
     */
    fun continueSignup() {

        if(arguments == null){
            findNavController().popBackStack()
            return
        }
        // The "request" argument is JSON for a CreateAccountByEmailValidateRequest. A missing
        // argument or unparsable JSON leaves responseModel null and falls through to the Google or
        // pop branch.
        val request = requireArguments().getString("request")
        val responseModel: CreateAccountByEmailValidateRequest? = request?.let {
            runCatching {
                AppConfig.gson.fromJson<CreateAccountByEmailValidateRequest>(it, object : TypeToken<CreateAccountByEmailValidateRequest>() {}.type)
            }.getOrNull()
        }
        // The email path needs the parsed request plus both the email and the token copied from
        // the arguments in onCreate.
        if(responseModel != null  && getPhoneVerificationViewModel().email != null && getPhoneVerificationViewModel().verificationToken != null){
            // The reCAPTCHA token from this task is sent in the create request as otpHash.
            val smsVerifyTask = smsClient.verifyWithRecaptcha(RECAPTCHA_SITE_KEY)

            // Both listeners run on the main thread and check isAdded, because the task can finish
            // after the fragment is detached, when requireContext would throw.
            smsVerifyTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                if (isAdded) {
                    // A null token is treated like an empty one: a toast is shown and no request
                    // is built.
                    val otpHash = result.tokenResult ?: ""

                    if (otpHash.isEmpty()) {
                        Toast.makeText(requireContext(), "Failed! Try again", Toast.LENGTH_SHORT)
                            .show()
                        return@addOnSuccessListener
                    }
                    val viewModel = getPhoneVerificationViewModel()
                    // A null state is passed to isSuccess as 0. If verifyOtpState is a success,
                    // the full number goes in and the profile slot is null; otherwise the number
                    // slot is null and trueProfile is sent.
                    val createRequest = CreateAccountByEmailRequest(
                        responseModel.firstName,
                        responseModel.lastName,
                        responseModel.gender,
                        getPhoneVerificationViewModel().email!!,
                        responseModel.password,
                        responseModel.dateOfBirth,
                        getPhoneVerificationViewModel().verificationToken!!,
                        if (isSuccess(getPhoneVerificationViewModel().verifyOtpState.value?.state ?: 0)) getPhoneVerificationViewModel().getFullPhoneNumber() else null,
                        getPhoneVerificationViewModel().verifyOtpState.value?.value,
                        otpHash,
                        if (!isSuccess(getPhoneVerificationViewModel().verifyOtpState.value?.state ?: 0)) trueProfile else null
                    )
                    // Runs on the IO dispatcher in the view model's scope, so it is tied to the
                    // view model rather than to this fragment's view.
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.signUp(createRequest) }
                }
            }
            smsVerifyTask.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                if (isAdded)
                    Toast.makeText(requireContext(), "Failed! Try again", Toast.LENGTH_SHORT).show()
            }

        }
        else if(getPhoneVerificationViewModel().googleToken != null) {

            // Sends the full number, the OTP value (an empty string when absent) and any shared
            // profile together.
            googleLoginViewModel.loginWithGoogle(getPhoneVerificationViewModel().googleToken!!,getPhoneVerificationViewModel().getFullPhoneNumber(),getPhoneVerificationViewModel().verifyOtpState.value?.value ?: "",trueProfile)

        }
        else{
            findNavController().popBackStack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 100 are passed on to the client obtained from
        // TrueCallerManager.
        if(requestCode == 100){
            getTrueCallerViewModel().truecallerClient()
                .onActivityResultObtained(requireActivity(), requestCode, resultCode, data)
        }
    }



    override fun onStop() {
        super.onStop()
        // Cleared on stop so the activity-scoped manager holds no callback to a stopped fragment;
        // onStart sets it again.
        getTrueCallerViewModel().callback = null
    }

    override fun onStart() {
        super.onStart()
        getTrueCallerViewModel().callback = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied from the arguments on every creation, which rewrites the same values into a view
        // model that survives recreation; requireArguments throws if there are none.
        getPhoneVerificationViewModel().email = requireArguments().getString("email")
        getPhoneVerificationViewModel().verificationToken = requireArguments().getString("token")
        getPhoneVerificationViewModel().googleToken = requireArguments().getString("googleToken")
        // A null sender listens for a message from any sender; its arrival is delivered to
        // smsReceiver while that receiver is registered.
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view's lifecycle, because a fragment's view can be
            // destroyed while the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    PhoneVerificationContent2(
                        fragment = this@PhoneVerificationFragment
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the error state is acted on, with a generic message when the exception has none.
        getPhoneVerificationViewModel().sendOtpState.observe(viewLifecycleOwner) { response ->
            if (isError(response.state)) {
                Toast.makeText(requireContext(),response.error?.message ?: getString(R.string.http_unknown_error_description),Toast.LENGTH_LONG).show()
            }
        }
        getPhoneVerificationViewModel().verifyOtpState.observe(viewLifecycleOwner) { response ->
            if (isSuccess(response.state)) {
                // continueSignup reads this same state again to choose between sending the phone
                // number and sending the profile.
                continueSignup()
            } else if (isError(response.state)) {
                Toast.makeText(requireContext(),response.error?.message ?: getString(R.string.http_unknown_error_description),Toast.LENGTH_LONG).show()
            }
        }
        // Signed in: the login screen and those above it close, back to what opened the login.
        getPhoneVerificationViewModel().loginState.observe(viewLifecycleOwner) { response ->
            if (isSuccess(response.state)) {
                findNavController().popBackStack("auth-login", true)
            } else if (isError(response.state)) {
                Toast.makeText(requireContext(),response.error?.message ?: getString(R.string.http_unknown_error_description),Toast.LENGTH_LONG).show()
            }
        }

        googleLoginViewModel.loginState.observe(viewLifecycleOwner) { response ->
            if (isSuccess(response.state)) {
                findNavController().popBackStack("auth-login", true)
            } else if (isError(response.state)) {
                Toast.makeText(requireContext(),response.error?.message ?: getString(R.string.http_unknown_error_description),Toast.LENGTH_LONG).show()
            }
        }

        // When the client is usable, a profile is requested at once, and a shared profile comes
        // back through onSuccessProfileShared.
        if(getTrueCallerViewModel().truecallerClient().isUsable){
            getTrueCallerViewModel().truecallerClient().getUserProfile(this)
        }
    }

    override fun onSuccessProfileShared(trueProfile: TrueProfile) {
        // Stored before continueSignup runs so the request built there can include it.
        this.trueProfile = trueProfile
        continueSignup()
    }

    override fun onFailureProfileShared(trueError: TrueError) {
        if (isAdded)
            Toast.makeText(requireContext(),"Failed to login! Try again",Toast.LENGTH_SHORT).show()
    }

    override fun onVerificationRequired(trueError: TrueError?) {

    }


    /**
     * Holds the screen's data across configuration changes: LiveData states for the fragment's
     * observers, and Compose state for the typed number and OTP.
     */
    class PhoneVerificationViewModel : ViewModel() {
        /**
         * Its phonePrefix feeds getFullPhoneNumber.
         */
        val countryCodeState = MutableLiveData<UiState<PhoneCountry, ServiceException>>(UiState.idle())
        val countryCodesState = MutableLiveData<UiState<List<PhoneCountry>, ServiceException>>(UiState.idle())
        val sendOtpState = MutableLiveData<UiState<String, ServiceException>>(UiState.idle())
        val verifyOtpState = MutableLiveData<UiState<String, ServiceException>>(UiState.idle())
        val loginState = MutableLiveData<UiState<LoginResponse, ServiceException>>(UiState.idle())
        var email: String ? = null
        var verificationToken : String ? = null
        var googleToken: String? = null
        val phoneNumber = mutableStateOf("")
        val otpInput = mutableStateOf("")

        init {
            // Both loads start on IO as soon as the view model is created, independently of each
            // other, so the order in which they finish is not fixed.
            viewModelScope.launch(Dispatchers.IO) { loadDefaultInfo() }
            viewModelScope.launch(Dispatchers.IO) { loadSupports() }
        }
        
        fun getFullPhoneNumber(): String {
            // Trims the input and strips every occurrence of the prefix before adding it back in
            // front, falling back to "+91" when no country value is set. For example, prefix "+44"
            // and input " +447700900 " become "+447700900", then "7700900", and the result is
            // "+447700900".
            return "${(countryCodeState.value?.value?.phonePrefix) ?: "+91"}${phoneNumber.value.trim().replace(countryCodeState.value?.value?.phonePrefix ?: "+91","")}"
        }

        fun updateOtp(otp: String) {
            // Drops whitespace and dots, so "12 34.56" is stored as "123456".
            val filteredInput = otp.filter { !(it.isWhitespace() || it == '.') }
            otpInput.value = filteredInput
        }
    }
}
