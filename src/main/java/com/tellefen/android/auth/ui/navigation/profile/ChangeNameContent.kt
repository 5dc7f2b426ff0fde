package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.Text
import androidx.compose.material.e9_2
import androidx.compose.material.l0_2
import androidx.compose.material.s3_2
import androidx.compose.material.y_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import com.tellefen.android.core.ui.UiState

/**
 * Composable body of the change-name screen: three name fields, each with an optional error text
 * under it, and a save button below them.
 */
class ChangeNameContent(
    private val fragment: UserProfileChangeNameFragment
) : (Composer, Int) -> Unit {

    override operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        val changed = changedFlags and 0b1011
        if (changed != 0b0010 || !composer.skipping) {
            // The three texts are non-null Strings and the three errors are nullable. A null error
            // means the field shows no error, and saveEnabled depends on that.
            val firstName = y8.a_2.D0(arrayOf<Any>(), null, FirstNameInitializer.INSTANCE, composer, 6)
                    as MutableState<String>
            val firstNameError = y8.a_2.D0(arrayOf<Any>(), null, FirstNameErrorInitializer.INSTANCE, composer, 6)
                    as MutableState<String?>
            val middleName = y8.a_2.D0(arrayOf<Any>(), null, MiddleNameInitializer.INSTANCE, composer, 6)
                    as MutableState<String>
            val middleNameError = y8.a_2.D0(arrayOf<Any>(), null, MiddleNameErrorInitializer.INSTANCE, composer, 6)
                    as MutableState<String?>
            val lastName = y8.a_2.D0(arrayOf<Any>(), null, LastNameInitializer.INSTANCE, composer, 6)
                    as MutableState<String>
            val lastNameError = y8.a_2.D0(arrayOf<Any>(), null, LastNameErrorInitializer.INSTANCE, composer, 6)
                    as MutableState<String?>
            // The UI state is read again on every run of the body. When there is no state yet, the
            // enabled checks below use status 0 in its place.
            val state: UiState? = j0.c_2.W(fragment.viewModel.value.uiState, composer).value
            val modifier = Modifier
            val spacing = 8f
            // This one 8f spacing is used for the fields, the error texts and the button, so
            // changing it changes every gap on the screen.
            val columnModifier = y8.a_2.v0(x1_2.e(modifier), spacing)

            // Outer column: the scrollable fields followed by the save button
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.r_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val materialized = materializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                cf.s_2.m0()
            }
            // A new layout node is created only while the composer is inserting. On recomposition
            // the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Measure policy, density and layout direction are set on the node before its content
            // is composed, and the view configuration is set in the call below.
            cf.s_2.U0(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            cf.s_2.U0(composer, density, ComposeUiNode.SetDensity)
            cf.s_2.U0(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
            materialized.invoke(
                androidx.navigation.u_2.d(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
                composer,
                0
            )
            composer.startReplaceableGroup(2058660585)
            val fillWidth = x1_2.f(modifier)
            require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
            val scrollModifier = sb.b_2.H(fillWidth.then(d1_2(1.0f, true)), sb.b_2.y(composer))

            // Inner column: the three name fields with their error texts
            composer.startReplaceableGroup(-483455358)
            val innerMeasurePolicy =
                androidx.compose.foundation.layout.r_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(LocalDensity)
            val innerLayoutDirection = composer.consume(LocalLayoutDirection)
            val innerViewConfiguration = composer.consume(LocalViewConfiguration)
            val innerMaterialized = materializerOf(scrollModifier)
            if (composer.applier !is Applier<*>) {
                cf.s_2.m0()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            val firstNameValue = androidx.navigation.u_2.m(
                0,
                innerMaterialized,
                androidx.compose.material.b_2.C(
                    composer, composer, innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy,
                    composer, innerDensity, ComposeUiNode.SetDensity,
                    composer, innerLayoutDirection, ComposeUiNode.SetLayoutDirection,
                    composer, innerViewConfiguration, ComposeUiNode.SetViewConfiguration, composer
                ),
                composer,
                2058660585,
                firstName
            ) as String
            // A field is enabled when fb.g_2.Z returns false for the status. All three fields use
            // the same check, so they are always enabled or disabled together.
            val firstNameEnabled = !fb.g_2.Z(state?.status ?: 0)
            val firstNameModifier = y8.a_2.z0(x1_2.f(modifier), 0f, spacing, 0f, 0f, 13)
            // This handler receives the error state together with the text state. The error text
            // below and saveEnabled both read that error state.
            s3_2.a(
                firstNameValue, FirstNameChangeHandler(firstName, firstNameError, fragment), firstNameModifier,
                firstNameEnabled, false, null, ChangeNameComposables.firstNameLabel, null, null, null, false, null,
                null, null, false, 1, 0, null, null, null, composer, 1573248, 196608, 1015728
            )
            // Each error text has its own replaceable group with its own key. This lets the text
            // appear and disappear without shifting the slots of the fields after it.
            composer.startReplaceableGroup(-454649880)
            if (firstNameError.value != null) {
                // The state is read again after the null check, and the empty fallback keeps the
                // argument non-null.
                val error = firstNameError.value ?: ""
                Text(
                    error, y8.a_2.z0(modifier, 0f, spacing, 0f, 0f, 13), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    androidx.compose.ui.text.z_2.a(
                        composer.consume(e9_2.a_5).j,
                        composer.consume(l0_2.a_5).c(), 0L, null, null, null, 0L, 4194302
                    ),
                    composer, 48, 0, 65532
                )
            }
            composer.endReplaceableGroup()

            val middleNameValue = middleName.value
            val middleNameEnabled = !fb.g_2.Z(state?.status ?: 0)
            val middleNameModifier = y8.a_2.z0(x1_2.f(modifier), 0f, spacing, 0f, 0f, 13)
            s3_2.a(
                middleNameValue, MiddleNameChangeHandler(middleName, middleNameError, fragment), middleNameModifier,
                middleNameEnabled, false, null, ChangeNameComposables.middleNameLabel, null, null, null, false, null,
                null, null, false, 1, 0, null, null, null, composer, 1573248, 196608, 1015728
            )
            composer.startReplaceableGroup(-454648617)
            if (middleNameError.value != null) {
                val error = middleNameError.value ?: ""
                Text(
                    error, y8.a_2.z0(modifier, 0f, spacing, 0f, 0f, 13), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    androidx.compose.ui.text.z_2.a(
                        composer.consume(e9_2.a_5).j,
                        composer.consume(l0_2.a_5).c(), 0L, null, null, null, 0L, 4194302
                    ),
                    composer, 48, 0, 65532
                )
            }
            composer.endReplaceableGroup()

            val lastNameValue = lastName.value
            val lastNameEnabled = !fb.g_2.Z(state?.status ?: 0)
            val lastNameModifier = y8.a_2.z0(x1_2.f(modifier), 0f, spacing, 0f, 0f, 13)
            s3_2.a(
                lastNameValue, LastNameChangeHandler(lastName, lastNameError, fragment), lastNameModifier,
                lastNameEnabled, false, null, ChangeNameComposables.lastNameLabel, null, null, null, false, null,
                null, null, false, 1, 0, null, null, null, composer, 1573248, 196608, 1015728
            )
            composer.startReplaceableGroup(1182163606)
            if (lastNameError.value != null) {
                val error = lastNameError.value ?: ""
                Text(
                    error, y8.a_2.z0(modifier, 0f, spacing, 0f, 0f, 13), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    androidx.compose.ui.text.z_2.a(
                        composer.consume(e9_2.a_5).j,
                        composer.consume(l0_2.a_5).c(), 0L, null, null, null, 0L, 4194302
                    ),
                    composer, 48, 0, 65532
                )
            }
            // The remaining two error texts follow the same pattern with their own group keys, 200
            // and 223.
            androidx.compose.material.b_2.L(composer)

            // Saving is only possible while idle and with no field showing an error
            val saveEnabled = !fb.g_2.Z(state?.status ?: 0) && firstNameError.value == null &&
                    lastNameError.value == null && middleNameError.value == null
            val buttonModifier = y8.a_2.z0(x1_2.f(modifier), spacing, spacing, spacing, 0f, 8)
            val shape = s.i_2.a
            // The button is given the three text states themselves, not their values. A click
            // therefore reads whatever the fields hold at that moment, not what they held during
            // this composition.
            y_2.b(
                SaveNameClickHandler(fragment, firstName, lastName, middleName),
                buttonModifier,
                saveEnabled,
                shape,
                null,
                androidx.compose.runtime.internal.b_2.b(composer, 2093740753, SaveNameButtonContent(state)),
                composer,
                805306368,
                472
            )
            androidx.compose.material.b_2.J(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
