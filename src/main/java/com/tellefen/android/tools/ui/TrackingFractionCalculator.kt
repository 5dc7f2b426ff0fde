package com.tellefen.android.tools.ui

import model.Stage
import com.tellefen.android.tools.ui.Tracking

/**
 * A null tracking or a stage with no entry yields 0. For example, 45.0 gives 0.45.
 */
private class TrackingFractionCalculator(
    private val tracking: Tracking?, 
    private val stage: Stage, 
) : () -> Float {
	// Stage progress is kept as a percentage; this yields a 0..1 fraction
	override fun invoke(): Float =
        ((tracking?.stageProgress?.get(stage.id) ?: 0.0) / 100).toFloat()
}
