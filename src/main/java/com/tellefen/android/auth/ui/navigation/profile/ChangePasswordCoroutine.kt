/*
 * Handles the result of a reCAPTCHA check for a password change. On success it asks EGAuth for a
 * reset token for the stored user's email and navigates to the change-password route with both
 * values; on failure it shows a toast. Each UI step is guarded by isAdded because the fragment may
 * detach while the call is suspended.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.net.Uri
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.ui.configureAnimations
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.neetcare.neetquestion.R
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task

suspend fun UserProfileFragment.changePasswordCoroutine(result: Task<SafetyNetApi.RecaptchaTokenResponse>) {
    try {
        val email = EGAuth.getStoredUser()!!.email
        if (!result.isSuccessful) {
            if (isAdded) Toast.makeText(requireContext(), result.exception?.message ?: getString(R.string.http_unknown_error_description), Toast.LENGTH_LONG).show()
            return
        }
        val password = result.result.tokenResult ?: ""
        val token = EGAuth.requestResetPassword(email, password)

        if (!isAdded) return

        val navController = findNavController()
        // Uri.encode keeps characters such as '+' and '@' in the email from breaking the query
        // string.
        val route = "auth-profile-change-password?email=${Uri.encode(email)}&token=${Uri.encode(token)}"
        navController.navigate(route) {
            launchSingleTop = true
            configureAnimations()
        }
    } catch (e: ServiceException) {
        if (!isAdded) return

        val message = e.message ?: getString(R.string.http_unknown_error_description)

        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
}
