/*
 * Collects the icon and button content composables for the profile actions. The change labels are
 * edit icons that differ only by content description, while the button contents are row scoped, so
 * they can place text and icons side by side.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

internal object ProfileActionLambdas {

    /**
     * Edit icons carry no visible text, so the content description is the only thing that tells
     * the three change actions apart for accessibility.
     */
    val changeNameLabel: @Composable () -> Unit = {
        Icon(Icons.Filled.Edit, "Change Name")
    }

    val changeGenderLabel: @Composable () -> Unit = {
        Icon(Icons.Filled.Edit, "Change Gender")
    }

    val changeBirthDateLabel: @Composable () -> Unit = {
        Icon(Icons.Filled.Edit, "Change Date of Birth")
    }

    val changePasswordButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_action_change_password))
    }

    /**
     * The sign-out button shows an icon, an 8 dp gap and then the localized label, in that order
     * within the row.
     */
    val signOutButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.ExitToApp, "Sign Out")
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.action_sign_out))
    }
}
