package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight

object NavigationComposables2 {

    /**
     * The LazyItemScope receiver means this can only be called inside a lazy list item.
     */
    val SectionHeader: @Composable LazyItemScope.() -> Unit = {
        // Full width with padding, so the header spans the whole item row.
        Text(
            text = "Section Analysis",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            fontWeight = FontWeight.Bold
        )
    }

    // Content of the "View Questions" text button
    @Composable
    fun RowScope.ViewQuestionsButton() {
        // These RowScope extensions can only be called from Row-scoped content, such as a button's
        // content lambda.
        Text("View Questions")
    }

    // Content of the "View Question Map" text button
    @Composable
    fun RowScope.ViewQuestionMapButton() {
        Text("View Question Map")
    }

    // Content of the "View Marked Questions" outlined button
    @Composable
    private fun RowScope.ViewMarkedQuestionsButton() {
        Text("View Marked Questions")
    }

    // Content of the "View All Questions" outlined button
    @Composable
    private fun RowScope.ViewAllQuestionsButton() {
        Text("View All Questions")
    }

    // Icon of the view-analysis button
    @Composable
    private fun ViewAnalysisButton() {
        // The icon has no visible label, so accessibility services announce "View Analysis".
        Icon(Icons.Default.KeyboardArrowRight, "View Analysis")
    }

    // Icon of the close button
    @Composable
    private fun CloseButton() {
        // Accessibility services announce "Close" for this icon.
        Icon(Icons.Default.Close, "Close")
    }
}
