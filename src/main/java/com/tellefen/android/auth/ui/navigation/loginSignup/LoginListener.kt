package com.tellefen.android.auth.ui.navigation.loginSignup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LoginListener constructor(val fragment: LoginFragment, val kind: Int) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        // Both branches launch sign-in with the same client, so kind and the task result do not
        // change what happens.
        when (kind) {
            0 -> {
                fragment.googleSignInClient.value.also { client ->
                    fragment.signInLauncher.launch(client)
                }
            }

            else -> {
                fragment.googleSignInClient.value.also { client ->
                    fragment.signInLauncher.launch(client)
                }
            }
        }
    }
}
