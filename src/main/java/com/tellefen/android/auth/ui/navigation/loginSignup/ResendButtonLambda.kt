package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.material.b9_2
import com.tellefen.android.core.ServiceException
import kotlin.jvm.internal.Lambda

class ResendButtonLambda(private val e: ServiceException?) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(parentScope: Any?, composer: Any?, changed: Any?): Any? {
        val composer = composer as androidx.compose.runtime.h_2
        if (((changed as Number).toInt() and 0x51) == 16 && composer.y()) {
            composer.e()
        } else {
            val e = this.e
            // The password-change code gets the reset-password label. Any other code, or a null e,
            // gets the verification label.
            b9_2.b(bb.d_2.R0(if (e?.code == "auth/user-password-change-required") com.neetcare.neetquestion.R.string.auth_resend_reset_password_email else com.neetcare.neetquestion.R.string.auth_resend_verification_email, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }

        return Unit
    }
}
