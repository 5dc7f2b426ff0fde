/*
 * Completion callback for a Play services Task that launches signInLauncher with the fragment's
 * googleSignInClient once the task finishes.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LoginListener constructor(val fragment: LoginFragment, val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Both branches launch the same way, and the task's result is never read, so any kind and
        // any outcome leads to the launch.
        when (kind) {
            0 -> {
                fragment.googleSignInClient.also { client ->
                    fragment.signInLauncher.launch(client)
                }
            }

            else -> {
                fragment.googleSignInClient.also { client ->
                    fragment.signInLauncher.launch(client)
                }
            }
        }
    }
}
