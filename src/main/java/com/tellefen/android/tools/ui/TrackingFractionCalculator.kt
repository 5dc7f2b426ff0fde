package com.tellefen.android.tools.ui

import tracking.StageItem as Stage
import tracking.TrackingSnapshot as Tracking

/**
 * A null tracking or a stage with no entry yields 0. For example, 45.0 gives 0.45.
 */
private class TrackingFractionCalculator(
    private val tracking: Tracking?, 
    private val stage: Stage, 
) : () -> Float {
	// Stage progress is kept as a percentage; this yields a 0..1 fraction
	override fun invoke(): Float =
        ((tracking?.counts?.get(stage.name) ?: 0.0) / 100).toFloat()
}
