/*
 * Returns the snapshot's completed count as an Int, or 0 when the snapshot or count is null.
 */
package com.tellefen.android.tools.ui

import tracking.TrackingSnapshot as Tracking

private class TrackingCountSupplier(
    private val tracking: Tracking?, 
) : () -> Int {
	override fun invoke(): Int =
        tracking?.completed?.toInt() ?: 0
}
