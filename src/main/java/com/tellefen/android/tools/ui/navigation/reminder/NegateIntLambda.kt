/*
 * Returns the negated argument, so a slide is offset one full width to the left.
 */
package com.tellefen.android.tools.ui.navigation.reminder

internal object NegateIntLambda : (Int) -> Int {
    override fun invoke(initialState: Int) = -initialState
}
