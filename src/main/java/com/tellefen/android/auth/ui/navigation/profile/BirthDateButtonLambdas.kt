/*
 * Holds two row composables for the birth-date buttons, each showing one localized text label; the
 * choose variant puts a fixed word in front of the resource string.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

internal object BirthDateButtonLambdas {

    /**
     * The text is built during composition, so it follows the current locale's resource.
     */
    val chooseBirthDateButton: @Composable RowScope.() -> Unit = {
        Text("Choose ${stringResource(R.string.auth_date_of_birth)}")
    }

    val updateButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_update))
    }
}
