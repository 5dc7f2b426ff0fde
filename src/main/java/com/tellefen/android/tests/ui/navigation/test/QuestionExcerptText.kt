package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class QuestionExcerptText(
    private val item: NavigationViewModel.QuestionGroup.QuestionItem
) {
    @Composable
    operator fun invoke() {
        // item.excerpt is nullable and shows as empty text. The style is the theme's caption,
        // read at composition time.
        Text(
            text = item.excerpt.orEmpty(),
            style = MaterialTheme.typography.caption
        )
    }

}
