package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.k0_2
import androidx.compose.material.l0_2
import androidx.compose.material.l3_2
import androidx.compose.material.y_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.v_2
import androidx.lifecycle.lifecycleScope
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch
import com.tellefen.android.tools.ui.Tracking

/**
 * Holds the dialog and the tracking state by reference. trackingDelegate is read only on click,
 * never while composing.
 */
class TrackChapterVisibility(
    private val dialog: TrackingChapterFragment.TrackChapterDialog,
    private val trackingDelegate: State<Tracking>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        l3_2.a(
            k0_2.a(
                composer.J(l0_2.a_5) as k0_2,
                o0.b_2.a(
                    R.color.md_green_500,
                    composer,
                ),
                v_2.c,
                8062,
            ),
            null,
            null,
            androidx.compose.runtime.internal.b_2.b(
                composer,
                -877697846,
            ) { buttonComposer: Composer, buttonChanged: Int ->
                if ((buttonChanged and 0xb) == 2 && buttonComposer.y()) {
                    buttonComposer.e()
                } else {
                    // The button label reuses TrackingComposables.submitButtonLambda, not
                    // submitDialogButtonLambda.
                    y_2.a(
                        {
                            // The tracking value is read when the button is clicked.
                            val tracking = trackingDelegate.value
                            // Reading tracking before launch fixes the submitted value, even if
                            // the state changes while the coroutine waits. The coroutine is
                            // cancelled when the dialog's view is destroyed, and each click starts
                            // its own submit.
                            dialog.viewLifecycleOwner.lifecycleScope.launch {
                                dialog.submit(tracking)
                            }
                        },
                        x1_2.f(androidx.compose.ui.f.a_2.a),
                        false,
                        null,
                        null,
                        s.i_2.a,
                        null,
                        null,
                        null,
                        TrackingComposables.submitButtonLambda,
                        buttonComposer,
                        805306416,
                        476,
                    )
                }
            },
            composer,
            3072,
            6,
        )
    }
}
