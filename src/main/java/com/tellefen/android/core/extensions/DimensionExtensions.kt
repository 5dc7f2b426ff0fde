package com.tellefen.android.core.extensions

import android.content.Context
import android.util.TypedValue

/**
 * Density-independent pixels to whole pixels on this context's display.
 */
fun Context.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

/**
 * Density-independent pixels to whole pixels on the device's display.
 */
fun Int.dpToPx(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), android.content.res.Resources.getSystem().displayMetrics).toInt()
