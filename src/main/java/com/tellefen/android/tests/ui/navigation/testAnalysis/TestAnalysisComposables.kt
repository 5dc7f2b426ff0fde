/*
 * Keeps composable lambdas for the test analysis screens in an object, so each one is created once
 * and reused.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Suppress("FunctionName", "ObjectPropertyName", "PropertyName")
object TestAnalysisComposables {
    val navigateUpIconLambda = @Composable {
        Icon(Icons.Filled.ArrowBack, "Navigate up")
    }
    val emptyLambda= @Composable {  }

    /**
     * The RowScope receiver matches the content slot of Material buttons, so this can be passed
     * directly as button content.
     */
    val viewQuestionsButtonLambda: @Composable RowScope.() -> Unit = {
          Text("View Questions")
    }

}
