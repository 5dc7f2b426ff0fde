/*
 * Holds two composable lambdas for a dialog: a centered caption warning that some questions may be
 * missing in the selected language, and a close icon whose tint follows the system theme.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Suppress("FunctionName", "ObjectPropertyName", "PropertyName")
object DialogComposables {

    val languageNoteLambda = @Composable {
        Text(
            text = "Some questions might not be available in selected language",
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * The tint is a green color resource in dark theme and the theme's onSurface color otherwise;
     * isSystemInDarkTheme reads the device setting, not the app's theme.
     */
    val closeIconLambda = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            tint = if (isSystemInDarkTheme()) colorResource(R.color.md_green_500)
            else MaterialTheme.colors.onSurface
        )
    }
}
