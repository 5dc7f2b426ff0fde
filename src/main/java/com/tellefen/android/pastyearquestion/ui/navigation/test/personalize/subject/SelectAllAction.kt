/*
 * Callback wrapper that runs the supplied selectAll function once per invocation and adds nothing
 * else.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

internal class SelectAllAction(
    private val selectAll: () -> Unit
) : () -> Unit {
    override fun invoke() {
        this.selectAll()
    }
}
