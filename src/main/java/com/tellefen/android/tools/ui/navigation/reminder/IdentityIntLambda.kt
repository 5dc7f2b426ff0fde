/*
 * Returns its argument unchanged, giving a slide offset of one full width.
 */
package com.tellefen.android.tools.ui.navigation.reminder

internal object IdentityIntLambda : (Int) -> Int {
    override fun invoke(initialState: Int) =
        initialState
}
