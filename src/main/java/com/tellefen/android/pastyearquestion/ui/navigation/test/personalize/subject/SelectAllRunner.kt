/*
 * Passes each invocation straight to the selectAll function given at construction, with no other
 * work.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

internal class SelectAllRunner(
    private val selectAll: () -> Unit
) : () -> Unit {
    override fun invoke() {
        this.selectAll()
    }
}
