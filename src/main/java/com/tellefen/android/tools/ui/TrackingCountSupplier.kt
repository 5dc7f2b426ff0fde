package com.tellefen.android.tools.ui

import com.tellefen.android.tools.ui.Tracking

private class TrackingCountSupplier(
    private val tracking: Tracking?, 
) : () -> Int {
	/**
	 * A null tracking or a null completed count yields 0.
	 */
	override fun invoke(): Int =
        tracking?.completed?.toInt() ?: 0
}
