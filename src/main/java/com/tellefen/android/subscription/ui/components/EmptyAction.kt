/*
 * Function object whose invoke does nothing, used as a default callback.
 */
package com.tellefen.android.subscription.ui.components

internal object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
