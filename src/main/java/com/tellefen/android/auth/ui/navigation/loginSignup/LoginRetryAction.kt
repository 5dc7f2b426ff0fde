package com.tellefen.android.auth.ui.navigation.loginSignup

class LoginRetryAction
/**
 * @brief LoginRetryAction Class
 * Intercept the retry action and set trueProfile to null and perform sign out of google.
 * After sign out call the LoginListener
 * @param fragment Provide the Fragment
 */
    (
    /**
     * Receive the Fragment of the signin
     */
    private val fragment: LoginFragment
) : () -> Unit {
    /**
     * Override the invoke method of the function
     * Once clicked set trueProfile to null and call the sign out method of google and listen on complete
     */
    override fun invoke() {
        // This is cleared before sign-out starts, so it is already null when LoginListener runs.
        fragment.trueProfile = null
        // addOnCompleteListener fires whether sign-out succeeds or fails.
        fragment.googleSignInClient.signOut().addOnCompleteListener(
            // Listen on complete
            LoginListener(fragment, 0)
        )
    }
}
