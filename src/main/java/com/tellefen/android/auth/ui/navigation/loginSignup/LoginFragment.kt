/*
 * Handles login through Google Sign-In and Truecaller, drawing its screen with Compose and
 * reacting to the activity-scoped LoginViewModel's loginState. A Google result from signInLauncher
 * hands its ID token, together with any Truecaller profile already received, to loginWithGoogle. A
 * Truecaller profile arrives through ITrueCallback, registered on the shared TrueCallerManager
 * only between onStart and onStop, and its activity results are forwarded for request code 100.
 * The loginState observer shows a progress dialog while loading, pops back on success, and on
 * error signs out of Google, opens phone verification or shows a toast. onDestroyView resets the
 * state to idle so a stale result is not replayed to a new view.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import com.tellefen.android.auth.ui.viewmodels.LoginViewModel
import com.tellefen.android.auth.ui.viewmodels.loginTrueCallerCoroutine
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.snackbar.Snackbar
import com.neetcare.neetquestion.R
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import app.core.AppConfig
import truecaller.TrueCallerManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements ITrueCallback so that TrueCallerManager can hand Truecaller profile results straight
 * to this fragment while it is registered.
 */
class LoginFragment : Fragment(), ITrueCallback {
    val authViewModel: TrueCallerManager by activityViewModels()

    /**
     * Read from the application's metadata on first use; the !! throws if the key is absent, which
     * fails the first access of googleSignInClient.
     */
    private val googleClientId: String by lazy {
        val applicationInfo: ApplicationInfo =
            AppConfig.getApplicationInfo()
        applicationInfo.metaData.getString("com.tellefen.android.auth.google_client_id")!!
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached, so this must first be
     * touched while attached.
     */
    val googleSignInClient: GoogleSignInClient by lazy {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .requestProfile()
                .build()
        GoogleSignIn.getClient(requireContext(), gso)
    }

    val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * True only when the system setting "firebase.test.lab" is exactly "true"; a missing setting
     * compares as null and gives false.
     */
    val isFirebaseTestLab: Boolean by lazy {
        Settings.System.getString(
            requireContext().contentResolver,
            "firebase.test.lab"
        ) == "true"
    }

    /**
     * Kept after a successful Google sign-in so it can be put on the verify-phone deep link when
     * the server answers auth/phone-required.
     */
    private var googleToken: String? = null

    /**
     * Set by onSuccessProfileShared; it is sent along with a later Google login, and its presence
     * selects the auth/user-not-found-by-phone branch in the observer.
     */
    var trueProfile: TrueProfile? = null

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires; it is launched with a GoogleSignInClient through
     * SignInContract.
     */
    val signInLauncher =
        registerForActivityResult(SignInContract) {
            try {
                // getResult throws ApiException when the sign-in task failed, which sends control
                // to the catch block below.
                val account =
                    GoogleSignIn.getSignedInAccountFromIntent(it).getResult(
                        ApiException::class.java
                    )
                val idToken = account.idToken
                if (idToken != null) {
                    val profile = trueProfile
                    googleToken = idToken
                    loginViewModel.loginWithGoogle(
                        idToken, null,
                        null, profile
                    )
                } else {
                    // An account without an ID token cannot be sent to loginWithGoogle, so only a
                    // generic error is shown.
                    val view = requireView()
                    Snackbar.make(
                        view,
                        view.resources.getText(R.string.http_unknown_error_description),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (s: ApiException) {
                // Three sign-in codes get fixed texts; any other code falls back to the Play
                // services name for that status code.
                val message =
                    when (s.statusCode) {
                        GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
                            "A non-recoverable sign in failure occurred"
                        }

                        GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                            "Sign in action cancelled"
                        }

                        GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> {
                            "Sign-in in progress"
                        }

                        else -> {
                            CommonStatusCodes.getStatusCodeString(s.statusCode)
                        }
                    }
                // A cancelled sign-in shows no message
                if (s.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

    val credentialClient by lazy {
        SafetyNet.getClient(requireContext())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is passed to the Truecaller SDK; every other code is left to
        // super.
        when (requestCode) {
            100 -> {
                authViewModel.getTruecallerSdk().onActivityResultObtained(
                    requireActivity(),
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and clearing in onStop means Truecaller callbacks reach this
        // fragment only while it is started, and the manager holds no reference to a stopped
        // fragment.
        authViewModel.trueCallback = this
    }

    override fun onStop() {
        super.onStop()
        authViewModel.trueCallback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, tying the
            // Compose UI to the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    LoginContentLambda(this@LoginFragment)()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(loginViewModel) {
            loginState.observe(
                viewLifecycleOwner
            ) {
                // Every emission first dismisses any earlier dialog, so at most one loading dialog
                // exists; dismissAllowingStateLoss avoids an exception if the state has already
                // been saved.
                progressDialog?.dismissAllowingStateLoss()
                progressDialog = null
                when {
                    isLoading(it.state) -> {
                        progressDialog =
                            ProgressDialogFragment.newInstance().apply {
                                show(this@LoginFragment.childFragmentManager, "loading_dialog")
                            }
                    }
                    isSuccess(it.state) -> {
                        findNavController().popBackStack()
                    }
                    isError(it.state) -> {
                        var error = it.error
                        // Example: Truecaller shared a profile, the Google login then returned
                        // auth/user-not-found-by-phone, so the user is told to pick an email and
                        // the Google session is signed out, with LoginListener(this, 1) receiving
                        // the completion.
                        if (error?.code ==
                            "auth/user-not-found-by-phone" &&
                            trueProfile != null
                        ) {
                            Toast.makeText(
                                requireContext(),
                                "Choose a email to complete signup",
                                Toast.LENGTH_LONG
                            ).show()
                            googleSignInClient
                                .signOut()
                                .addOnCompleteListener(
                                    LoginListener(this@LoginFragment, 1)
                                )
                        } else {
                            // A null error is replaced with the unknown-error factory value so the
                            // code and message checks below have an object to read.
                            if (error == null) {
                                error = ServiceException.UnknownErrorFactory.unknownError()
                            }
                            if (error.code == "auth/phone-required") {
                                // Opens the phone-verification destination by deep link, carrying
                                // the stored Google token as the googleToken query parameter.
                                findNavController().navigate(
                                    Uri
                                        .parse(
                                            "studyapp://auth/verify-phone"
                                        )
                                        .buildUpon()
                                        .appendQueryParameter("googleToken", googleToken)
                                        .build(),
                                    navOptions(NavOptionsLambda.INSTANCE)
                                )
                            } else {
                                // Uses the error's own message and falls back to the generic HTTP
                                // error string when it has none.
                                Toast
                                    .makeText(
                                        requireContext(),
                                        error.message
                                            ?: getString(
                                                R.string.http_unknown_error_description
                                            ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the dialog currently shown for the loading state, so the next emission can dismiss it.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped and outlives this view, so without this reset a
        // recreated view would observe the old success or error again, for example popping the
        // back stack at once.
        loginViewModel.loginState.value = UiState.idle()
    }

    /**
     * postValue is used because LiveData allows it from any thread, and the Truecaller login then
     * runs on viewModelScope with Dispatchers.IO, so it is not cancelled when this fragment's view
     * goes away.
     */
    override fun onSuccessProfileShared(p0: TrueProfile) {
        trueProfile = p0
        with(loginViewModel) {
            loginState.postValue(UiState.loading())
            viewModelScope.launch(Dispatchers.IO) {
                loginTrueCallerCoroutine(p0, loginViewModel)
            }
        }
    }

    /**
     * The banner is visible only for auth/user-password-change-required or
     * auth/email-not-verified; a null exception keeps it hidden.
     */
    @Composable
    fun showErrorBanner(
        e: ServiceException?,
        email: String
    ) = AnimatedVisibility(
        visible =
            e?.code ==
                "auth/user-password-change-required" ||
                e?.code ==
                "auth/email-not-verified"
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.md_red_A200), RoundedCornerShape(4.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Sets white as the content color for the message content drawn over the red
            // background.
            CompositionLocalProvider(
                LocalContentColor provides Color.White
            ) {
                ErrorMessageLambda(
                    e,
                    this@LoginFragment,
                    email,
                    this@Column
                )()
            }
        }
    }

    /**
     * The activity's TrueCallerManager sets up the Truecaller SDK when it is made.
     */
    fun ensureSdkInitialized() {
        // Reading the activityViewModels delegate forces the view model to be created; the value
        // itself is discarded.
        authViewModel
    }

    override fun onFailureProfileShared(p0: TrueError) {
        // requireContext() throws when the fragment is detached, and a Truecaller failure can
        // arrive then, so the toast is skipped unless the fragment is added.
        if (isAdded) {
            Toast.makeText(
                requireContext(),
                "Failed to login! Try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A verification request from Truecaller is ignored, so no further step starts from this
     * callback.
     */
    override fun onVerificationRequired(p0: TrueError?) {}

    /**
     * Launches the client's own sign-in intent; parseResult ignores resultCode and returns the raw
     * intent, leaving success or failure for getSignedInAccountFromIntent to decode.
     */
    object SignInContract : ActivityResultContract<GoogleSignInClient, Intent?>() {
        override fun createIntent(
            context: Context,
            input: GoogleSignInClient
        ): Intent {
            return input.signInIntent
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): Intent? = intent
    }
}
