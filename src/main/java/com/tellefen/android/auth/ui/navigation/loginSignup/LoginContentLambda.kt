package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiEvent
import com.tellefen.android.design.compose.GradientButton
import com.truecaller.android.sdk.TruecallerSDK

/**
 * The login screen: the Truecaller and Google blocks, the email form, the sign-up button, the
 * error banner and the privacy links.
 */
class LoginContentLambda(private val fragment: LoginFragment) {
	@Composable
	operator fun invoke() {
		// The column gets 16f of padding, and children are spaced 12f apart by the arrangement
		// below.
		Column(
			modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
			verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The sdk availability is checked once and remembered.
			val isSdkUsable = remember {
				// ensureSdkInitialized sits in the same block, so it runs only when the value is
				// first computed, before isUsable is read.
				fragment.ensureSdkInitialized()
				TruecallerSDK.getInstance().isUsable
			}
			AnimatedVisibility(visible = isSdkUsable) {
				LoginButtonContent(fragment)
			}
			AnimatedVisibility(visible = !fragment.isFirebaseTestLab) {
				LoginAnimatedVisibilityContent(fragment)
			}
			// The "OR" divider appears only when at least one alternative login block above is
			// visible. With both hidden, the email form stands alone.
			if (!fragment.isFirebaseTestLab || isSdkUsable) {
				// The same 8f horizontal padding is reused around the "OR" text so both line up.
				Box(
					modifier = Modifier.padding(horizontal = 8.dp),
					contentAlignment = Alignment.Center
				) {
					Divider(
						Modifier.fillMaxWidth(),
						color = colorResource(com.neetcare.neetquestion.R.color.theme_default_divider),
						thickness = 2.dp
					)
					Text(
						"OR",
						Modifier
							.background(MaterialTheme.colors.background, RectangleShape)
							.padding(horizontal = 8.dp)
					)
				}
			}
			// The key array is empty, so the initial email comes only from LoginEmailArgument.
			val emailState = rememberSaveable(init = LoginEmailArgument(fragment))
			// A new change callback is kept whenever emailState differs from the one seen before.
			// The callback therefore always writes into the current state object.
			val onEmailChange = remember(emailState) { EmailTextChangeHandler(emailState) }
			TextField(
				value = emailState.value,
				onValueChange = onEmailChange,
				modifier = Modifier.fillMaxWidth(),
				label = LoginSignupComposables.emailLabel,
				leadingIcon = LoginSignupComposables.emailIcon,
				keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
				singleLine = true
			)
			val passwordState = rememberSaveable(init = EmptyStringProvider)
			val passwordVisibleState = rememberSaveable(init = FalseStateFactory)
			// The visible flag chooses between two transformations. The same state is passed to
			// PasswordVisibilityContent.
			val visualTransformation = if (passwordVisibleState.value) {
				VisualTransformation.None
			} else {
				PasswordVisualTransformation()
			}
			val onPasswordChange = remember(passwordState) { PasswordTextChangeHandler(passwordState) }
			TextField(
				value = passwordState.value,
				onValueChange = onPasswordChange,
				modifier = Modifier.fillMaxWidth(),
				label = LoginSignupComposables.passwordLabel,
				leadingIcon = LoginSignupComposables.passwordIcon,
				trailingIcon = { PasswordVisibilityContent(passwordVisibleState) },
				visualTransformation = visualTransformation,
				keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
				singleLine = true
			)
			TextButton(
				onClick = ForgotPasswordClickLambda(fragment),
				modifier = Modifier.align(Alignment.End),
				colors = ButtonDefaults.textButtonColors(
					contentColor = colorResource(com.neetcare.neetquestion.R.color.md_red_500)
				),
				content = LoginSignupComposables.forgotPasswordText
			)
			// The color list is built once per remembered slot. Later passes only read its value.
			val loginColors = remember { derivedStateOf(GreenGradientProvider) }.value
			// Both buttons share this shape.
			val buttonShape = CircleShape
			// The click handler receives the state holders, not the strings read earlier.
			GradientButton(
				onClick = LoginSubmitAction(fragment, emailState, passwordState),
				modifier = Modifier.fillMaxWidth(),
				colors = loginColors,
				shape = buttonShape,
				text = LoginSignupComposables.loginButtonText
			)
			val signUpColors = remember { derivedStateOf(RedGradientProvider) }.value
			// Only the top edge gets padding, 4f, separating sign-up from the login button.
			GradientButton(
				onClick = SignupEmailClickAction(fragment),
				modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
				colors = signUpColors,
				shape = buttonShape,
				text = LoginSignupComposables.signUpButtonText
			)
			// With no event, or with event content that is null, error is null. Content of any
			// other type than ServiceException throws.
			val errorEvent = fragment.loginViewModel.errorEvent.observeAsState().value as UiEvent?
			val error = if (errorEvent != null) errorEvent.content as ServiceException? else null
			// The email is read again from emailState rather than reusing the earlier value.
			fragment.showErrorBanner(error, emailState.value)
			AndroidViewBinding(PrivacyLinkBindingInflater, update = EnableLinkMovement)
		}
	}
}
