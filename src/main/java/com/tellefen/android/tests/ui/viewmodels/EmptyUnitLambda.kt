/*
 * A reusable no-op callback, shared through the single companion instance.
 */
package com.tellefen.android.tests.ui.viewmodels

class EmptyUnitLambda : () -> Unit {
    companion object {
        val instance = EmptyUnitLambda()
    }

    override fun invoke() = Unit
}
