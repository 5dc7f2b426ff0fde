/*
 * Supplies the label composables for the first, middle and last name fields, each reading its own
 * localized string resource when composed.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

internal object NameFieldLambdas {

    /**
     * These are stored as values, so every field receives the same lambda instance on each
     * recomposition.
     */
    val firstNameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.auth_first_name))
    }

    val middleNameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.auth_middle_name))
    }

    val lastNameLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.auth_last_name))
    }
}
