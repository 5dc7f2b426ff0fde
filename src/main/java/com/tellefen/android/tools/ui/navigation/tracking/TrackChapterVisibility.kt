/*
 * Renders a full-width green submit button for the chapter tracking dialog, and takes an
 * AnimatedVisibilityScope that it does not use. Pressing the button launches
 * SubmitChapterCoroutine with the current tracking value in the dialog's view lifecycle scope.
 * That way the submission is cancelled when the dialog's view is destroyed.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch
import shapes.ButtonShape
import tracking.ChapterTracking as Tracking

class TrackChapterVisibility(
    private val dialog: TrackingChapterFragment.TrackChapterDialog,
    private val trackingDelegate: State<Tracking>,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // Only primary and onPrimary change on a copy of the current colors, so the button turns
        // green with white content while every other color carries over.
        MaterialTheme(
            colors = MaterialTheme.colors.copy(
                primary = colorResource(R.color.md_green_500),
                onPrimary = Color.White,
            ),
        ) {
            Button(
                onClick = {
                    // The tracking value is read when the button is clicked.
                    val tracking = trackingDelegate.value
                    dialog.viewLifecycleOwner.lifecycleScope.launch(block = SubmitChapterCoroutine(dialog, tracking))
                },
                modifier = Modifier.fillMaxWidth(),
                shape = ButtonShape,
                content = TrackingComposables.submitButtonLambda,
            )
        }
    }
}
