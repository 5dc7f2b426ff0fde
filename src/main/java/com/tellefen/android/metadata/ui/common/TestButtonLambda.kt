package com.tellefen.android.metadata.ui.common

import androidx.compose.runtime.Composable

/**
 * The subjects scaffold's floating action button: the fragment's own Content, empty unless a
 * screen adds one.
 */
class TestButtonLambda(
    private val fragment: SubjectsFragment
) {
    @Composable
    operator fun invoke() {
        fragment.Content()
    }
}
