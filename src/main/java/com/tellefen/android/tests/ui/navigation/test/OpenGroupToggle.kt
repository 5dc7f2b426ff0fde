/*
 * Inverts group.isExpanded on each invocation; two calls restore the original state.
 */
package com.tellefen.android.tests.ui.navigation.test

class GroupHeaderToggle(
    private val group: NavigationViewModel.QuestionGroup
) : () -> Unit {
    override fun invoke() {
        val expanded = group.isExpanded
        expanded.value = !expanded.value
    }
}
