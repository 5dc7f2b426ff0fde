/*
 * Stateless callback whose invoke does nothing at all.
 */
package com.tellefen.android.tools.ui.navigation

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
