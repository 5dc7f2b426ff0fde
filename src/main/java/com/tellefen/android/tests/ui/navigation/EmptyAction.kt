/*
 * No-op callback for slots that require a () -> Unit action.
 */
package com.tellefen.android.tests.ui.navigation

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
