/*
 * Function object that adds one to the shared quantity state each time it is invoked.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState

class IncrementQuantity(
    val multiply: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        multiply.value = multiply.value + 1
    }
}
