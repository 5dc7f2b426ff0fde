package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.material.b9_2
import androidx.compose.material.s8_2
import androidx.compose.runtime.a3_2
import androidx.compose.ui.platform.c3_2
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiEvent
import com.tellefen.android.design.compose.StyledButtons
import kotlin.jvm.internal.Lambda

/**
 * Expects a composer as p1 and a Number of change flags as p2. Any other argument types throw
 * ClassCastException before anything is drawn.
 */
class LoginContentLambda(private val fragment: LoginFragment) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
	override fun invoke(p1: Any?, p2: Any?): Any? {
		val composer = p1 as androidx.compose.runtime.h_2
		if (((p2 as Number).toInt() and 0xb) == 2 && composer.y()) {
			composer.e()
		} else {
			val modifier = androidx.compose.ui.f.a_2.a
			// The column gets 16f of padding, and children are spaced 12f apart by the arrangement
			// below.
			val columnModifier = y8.a_2.v0(sb.b_2.H(androidx.compose.foundation.layout.x1_2.e(modifier), sb.b_2.y(composer)), 16f)
			val verticalArrangement = androidx.compose.foundation.layout.e_2.i(12f, androidx.compose.ui.a_2.a_3.j)
			val horizontalAlignment = androidx.compose.ui.a_2.a_3.m
			composer.f(-483455358)
			val columnPolicy = androidx.compose.foundation.layout.r_2.a(verticalArrangement, horizontalAlignment, composer)
			composer.f(-1323940314)
			val densityLocal = androidx.compose.ui.platform.h1_2.e_4
			val density = composer.J(densityLocal) as v0.c_2
			val layoutDirectionLocal = androidx.compose.ui.platform.h1_2.k_3
			val layoutDirection = composer.J(layoutDirectionLocal) as v0.l_2
			val viewConfigurationLocal = androidx.compose.ui.platform.h1_2.p_4
			val viewConfiguration = composer.J(viewConfigurationLocal) as c3_2
			val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
			val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
			// Any composer whose F() is not a d_2 ends in a NullPointerException, so nothing is
			// emitted.
			if (composer.F() !is androidx.compose.runtime.d_2) {
				cf.s_2.m0()
				throw NullPointerException()
			}
			composer.x()
			if (composer.o()) {
				composer.K(nodeFactory)
			} else {
				composer.q()
			}
			composer.E()
			val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
			cf.s_2.U0(composer, columnPolicy, setMeasurePolicy)
			val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
			cf.s_2.U0(composer, density, setDensity)
			val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
			cf.s_2.U0(composer, layoutDirection, setLayoutDirection)
			val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
			androidx.compose.material.b_2.H(0, columnContent, androidx.navigation.u_2.d(composer, viewConfiguration, setViewConfiguration, composer), composer, 2058660585)
			val columnScope = androidx.compose.foundation.layout.u_2.a
			// The sdk availability is checked once and remembered.
			composer.f(-492369756)
			var rememberedUsable = composer.g()
			val empty = androidx.compose.runtime.h_2.a_2.a
			if (rememberedUsable === empty) {
				// ensureSdkInitialized sits in the same branch, so it runs only while the stored
				// value is still the empty marker, before isUsable is read.
				fragment.ensureSdkInitialized()
				rememberedUsable = z5.a_2.i().isUsable()
				composer.w(rememberedUsable)
			}
			composer.C()
			// The stored value must be a Boolean, because the cast fails on anything else.
			val isSdkUsable = rememberedUsable as Boolean
			androidx.compose.animation.u_2.d(columnScope, isSdkUsable, null, null, null, null,
				androidx.compose.runtime.internal.b_2.b(composer, -1093968413, SdkLoginContentLambda(fragment)), composer, 1572918, 30)
			// isSecondaryLoginHidden must hold a non-null Boolean, or this cast throws.
			androidx.compose.animation.u_2.d(columnScope, !(fragment.isSecondaryLoginHidden.value as Boolean), null, null, null, null,
				androidx.compose.runtime.internal.b_2.b(composer, -1761514292, SecondaryLoginContentLambda(fragment)), composer, 1572870, 30)
			composer.f(1247529708)
			// The "OR" divider appears only when at least one alternative login block above is
			// visible. With both hidden, the email form stands alone.
			if (!(fragment.isSecondaryLoginHidden.value as Boolean) || isSdkUsable) {
				val centerAlignment = androidx.compose.ui.a_2.a_3.d
				val horizontalPadding = 8f
				// The same 8f horizontal padding is reused around the "OR" text so both line up.
				val boxModifier = y8.a_2.x0(modifier, horizontalPadding, 0.0f, 2)
				composer.f(733328855)
				val boxPolicy = androidx.compose.foundation.layout.j_2.c(centerAlignment, false, composer)
				composer.f(-1323940314)
				val boxDensity = composer.J(densityLocal) as v0.c_2
				val boxLayoutDirection = composer.J(layoutDirectionLocal) as v0.l_2
				val boxViewConfiguration = composer.J(viewConfigurationLocal) as c3_2
				val boxContent = androidx.compose.ui.layout.s_2.a(boxModifier)
				if (composer.F() !is androidx.compose.runtime.d_2) {
					cf.s_2.m0()
					throw NullPointerException()
				}
				composer.x()
				if (composer.o()) {
					composer.K(nodeFactory)
				} else {
					composer.q()
				}
				androidx.compose.material.b_2.H(0, boxContent,
					androidx.compose.material.b_2.C(composer, composer, boxPolicy, setMeasurePolicy, composer, boxDensity, setDensity, composer, boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration, setViewConfiguration, composer),
					composer, 2058660585)
				val dividerColor = o0.b_2.a(com.neetcare.neetquestion.R.color.theme_default_divider, composer)
				androidx.compose.material.i1_2.a(androidx.compose.foundation.layout.x1_2.f(modifier), dividerColor, 2f, 0.0f, composer, 390, 8)
				b9_2.b("OR",
					y8.a_2.x0(bb.d_2.y(modifier,
						(composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).b(),
						androidx.compose.ui.graphics.l0_2.a), horizontalPadding, 0.0f, 2), 0L, 0L, null, null, null, 0L, null, null,
					0L, 0, false, 0, 0, null, null, composer, 6, 0, 131068)
				androidx.compose.material.b_2.J(composer)
			}
			composer.C()
			// The key array is empty, so the initial email comes only from
			// EmailInitialValueLambda.
			val emailState = y8.a_2.D0(arrayOfNulls<Any>(0), null, EmailInitialValueLambda(fragment), composer, 6) as androidx.compose.runtime.l1_2
			val email = emailState.value as String
			val emailKeyboardOptions = androidx.compose.foundation.text.u0_2(6, 11)
			val emailModifier = androidx.compose.foundation.layout.x1_2.f(modifier)
			composer.f(1157296644)
			val emailStateChanged = composer.H(emailState)
			var onEmailChange = composer.g()
			// A new change callback is stored whenever emailState differs from the one seen
			// before. The callback therefore always writes into the current state object.
			if (emailStateChanged || onEmailChange === empty) {
				onEmailChange = EmailChangeLambda(emailState)
				composer.w(onEmailChange)
			}
			composer.C()
			s8_2.a(email, onEmailChange as (Any?) -> Any?, emailModifier, false, false, null, LoginSingletons.emailLabel, null, LoginSingletons.emailIcon, null, false, null, emailKeyboardOptions, null,
				true, 0, 0, null, null, null, composer, 102236544, 24960, 1027768)
			val passwordState = y8.a_2.D0(arrayOfNulls<Any>(0), null, PasswordInitialValueLambda.INSTANCE, composer, 6) as androidx.compose.runtime.l1_2
			val passwordVisibleState = y8.a_2.D0(arrayOfNulls<Any>(0), null, PasswordVisibleInitialLambda.INSTANCE, composer, 6) as androidx.compose.runtime.l1_2
			val passwordModifier = androidx.compose.foundation.layout.x1_2.f(modifier)
			val password = passwordState.value as String
			// The visible flag chooses between two transformations. The same state is passed to
			// PasswordToggleIconLambda.
			val visualTransformation: androidx.compose.ui.text.input.t0_2 = if (passwordVisibleState.value as Boolean) {
				androidx.compose.ui.text.input.t0_2.a_2.a.b
			} else {
				androidx.compose.ui.text.input.w_2(0)
			}
			val passwordKeyboardOptions = androidx.compose.foundation.text.u0_2(7, 11)
			composer.f(1157296644)
			val passwordStateChanged = composer.H(passwordState)
			var onPasswordChange = composer.g()
			if (passwordStateChanged || onPasswordChange === empty) {
				onPasswordChange = PasswordChangeLambda(passwordState)
				composer.w(onPasswordChange)
			}
			composer.C()
			s8_2.a(password, onPasswordChange as (Any?) -> Any?, passwordModifier, false, false, null, LoginSingletons.passwordLabel, null, LoginSingletons.passwordIcon,
				androidx.compose.runtime.internal.b_2.b(composer, 1786817035, PasswordToggleIconLambda(passwordVisibleState)), false, visualTransformation, passwordKeyboardOptions, null,
				true, 0, 0, null, null, null, composer, 907542912, 24960, 1025208)
			val forgotPasswordColors = androidx.compose.material.w_2.d(0L,
				o0.b_2.a(com.neetcare.neetquestion.R.color.md_red_500, composer), composer, 5)
			val forgotPasswordModifier = columnScope.b(modifier, androidx.compose.ui.a_2.a_3.n)
			androidx.compose.material.y_2.c(ForgotPasswordClickLambda(fragment), forgotPasswordModifier, false, null, forgotPasswordColors, null, LoginSingletons.forgotPasswordText, composer,
				805306368, 380)
			composer.f(-492369756)
			var loginColorsState = composer.g()
			// The color list is built once per stored slot. Later passes only read its value,
			// which must be a List.
			if (loginColorsState === empty) {
				loginColorsState = cf.s_2.N(LoginButtonColorsLambda.INSTANCE)
				composer.w(loginColorsState)
			}
			composer.C()
			val loginColors = (loginColorsState as a3_2).value as List<*>
			val loginButtonModifier = androidx.compose.foundation.layout.x1_2.f(modifier)
			// Both buttons share this shape.
			val buttonShape = s.i_2.a
			// The click handler receives the state holders, not the strings read earlier.
			StyledButtons.styledButton(LoginClickLambda(fragment, emailState, passwordState), loginButtonModifier, loginColors, buttonShape, LoginSingletons.loginButtonText,
				composer, 25136, 0)
			composer.f(-492369756)
			var signUpColorsState = composer.g()
			if (signUpColorsState === empty) {
				signUpColorsState = cf.s_2.N(SignUpButtonColorsLambda.INSTANCE)
				composer.w(signUpColorsState)
			}
			composer.C()
			val signUpColors = (signUpColorsState as a3_2).value as List<*>
			// Only the top edge gets padding, 4f, separating sign-up from the login button.
			val signUpButtonModifier = y8.a_2.z0(androidx.compose.foundation.layout.x1_2.f(modifier), 0.0f, 4f, 0.0f, 0.0f, 13)
			StyledButtons.styledButton(SignUpClickLambda(fragment), signUpButtonModifier, signUpColors, buttonShape, LoginSingletons.signUpButtonText, composer, 25136, 0)
			// With no event, or with event content that is null, error is null. Content of any
			// other type than ServiceException throws.
			val errorEvent = j0.c_2.W(fragment.viewModel.errorEvent, composer).value as UiEvent?
			val error = if (errorEvent != null) errorEvent.content as ServiceException? else null
			// The email is read again from emailState rather than reusing the earlier value.
			fragment.ServiceErrorContent(error, emailState.value as String, composer, 520)
			androidx.compose.ui.viewinterop.a_2.a(ViewFactoryLambda.INSTANCE, null, ViewUpdateLambda.INSTANCE, composer, 384, 2)
			androidx.compose.material.b_2.J(composer)
		}
		return Unit
	}
}
