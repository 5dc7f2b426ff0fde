package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import com.tellefen.android.core.ServiceException
import kotlin.jvm.internal.Lambda

class ErrorMessageLambda(private val e: ServiceException?, private val fragment: LoginFragment, private val email: String?) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
	/**
	 * Held once per instance and used only to align the resend button.
	 */
	private val columnScope: androidx.compose.foundation.layout.t_2 = androidx.compose.foundation.layout.u_2.a

	override fun invoke(param0: Any?, param1: Any?): Any? {
		val composer = param0 as androidx.compose.runtime.h_2

		if (((param1 as Number).toInt() and 0xb) == 2 && composer.y()) {
			composer.e()
		} else {
			// A null e or a null message renders an empty string instead of skipping the text.
			val msg = e?.message ?: ""
			b9_2.b(msg, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.J(e9_2.a_5) as d9_2).i, composer, 0, 0, 65534)
			// The click handler gets the same e and email, so the navigation target follows the
			// code of the error shown here.
			androidx.compose.material.y_2.b(EmailVerificationNavLambda(fragment, e, email),
				columnScope.b(androidx.compose.ui.f.a_2.a, androidx.compose.ui.a_2.a_3.n), false, null, null,
				androidx.compose.runtime.internal.b_2.b(composer, 741771467, ResendButtonLambda(e)), composer, 805306368, 508)
		}

		return Unit
	}
}
