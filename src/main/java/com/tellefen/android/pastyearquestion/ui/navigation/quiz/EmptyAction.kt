/*
 * A no-op callback for places that need a () -> Unit.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
