package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The revision counter's minus button: one revision less.
 */
internal class RevisionDecrement(private val revision: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        revision.value = revision.value - 1
    }
}

/**
 * The revision counter's plus button: one revision more.
 */
internal class RevisionIncrement(private val revision: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        revision.value = revision.value + 1
    }
}

/**
 * The minus icon, dimmed while the count is 0.
 */
internal class RevisionPositiveColorContent(private val revision: State<Int>) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(LocalContentAlpha provides if (revision.value > 0) ContentAlpha.high else ContentAlpha.disabled) {
            TrackingComposables.minusIconLambda()
        }
    }
}

/**
 * The plus icon, dimmed once the count reaches 100.
 */
internal class RevisionCappedColorContent(private val revision: State<Int>) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(LocalContentAlpha provides if (revision.value < 100) ContentAlpha.high else ContentAlpha.disabled) {
            TrackingComposables.addIconLambda()
        }
    }
}
