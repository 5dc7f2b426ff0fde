/*
 * Draws the error text of a ServiceException and, inside the given column, an end-aligned button.
 * The button runs EmailVerificationNavLambda with the same exception and email, and
 * ResendButtonLambda supplies its label.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tellefen.android.core.ServiceException

class ErrorMessageLambda(
	private val e: ServiceException?,
	private val fragment: LoginFragment,
	private val email: String?,
	private val columnScope: ColumnScope,
) {
	@Composable
	operator fun invoke() {
		// A null exception or a null message shows an empty text.
		val msg = e?.message ?: ""
		Text(msg, style = MaterialTheme.typography.body1)
		with(columnScope) {
			OutlinedButton(
				onClick = { EmailVerificationNavLambda(fragment, e, email)() },
				modifier = Modifier.align(Alignment.End),
				content = ResendButtonLambda(e)
			)
		}
	}
}
