/*
 * Signs the user out on the IO dispatcher from a coroutine that is given a scope. A
 * ServiceException is shown as a toast, and any other exception passes to the caller.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.widget.Toast
import com.tellefen.android.auth.SignOutBlock
import kotlinx.coroutines.Dispatchers
import com.tellefen.android.core.ServiceException
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SignOutSuspendLambda(
    private val fragment: UserProfileFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // withContext suspends until the sign-out block finishes on IO, then returns to the
            // caller's dispatcher for the toast.
            withContext(Dispatchers.IO, SignOutBlock(true))
        } catch (e: ServiceException) {
            // The toast is skipped if the scope was cancelled while signing out.
            if (scope.isActive) {
                Toast.makeText(
                    fragment.requireContext(),
                    e.message ?: fragment.getString(R.string.http_unknown_error_description),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
