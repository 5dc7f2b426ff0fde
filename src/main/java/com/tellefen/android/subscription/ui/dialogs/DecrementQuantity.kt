/*
 * Function object that subtracts one from the shared quantity state each time it is invoked.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState

class DecrementQuantity(
    val multiply: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        multiply.value = multiply.value - 1
    }
}
