/*
 * Supplies a two-color gradient list chosen by isRenewAble. The state is read on every call, so
 * the result follows the current value rather than the value at construction. True yields the
 * #FF416C and #FF4B2B pair, and false yields #56ab2f and #a8e063.
 */
package com.tellefen.android.subscription.ui.navigation

import android.graphics.Color
import androidx.compose.runtime.State
import common.SharedFunctions

/**
 * The return type spells out the Compose Color in full because the imported Color is
 * android.graphics.Color, whose parseColor returns a packed int.
 */
class RenewGradientColors(
    private val isRenewAble: State<Boolean>,
) : () -> List<androidx.compose.ui.graphics.Color> {
    override fun invoke(): List<androidx.compose.ui.graphics.Color> {
        if (isRenewAble.value) {
            return SharedFunctions.listOfItems(
                SharedFunctions.argbColor(
                    Color.parseColor("#FF416C")),
                SharedFunctions.argbColor(
                    Color.parseColor("#FF4B2B"))
            )
        } else {
            return SharedFunctions.listOfItems(
                SharedFunctions.argbColor(
                    Color.parseColor("#56ab2f")),
                SharedFunctions.argbColor(
                    Color.parseColor("#a8e063"))
            )
        }
    }
}
