/*
 * Stateless listener; invoking it has no effect.
 */
package com.tellefen.android.tools.ui.navigation

object NoOpListener : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
