/*
 * Toggles one local test in the sync screen's selection from its checkbox by rewriting the view
 * model's selectedTests list.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.pastyearquestion.database.entity.TestEntity

class PaperSelectionToggle(
    private val fragment: SyncFragment,
    private val item: TestEntity
) : (Boolean) -> Unit {

    // Adds the test to the selection when checked, removes it otherwise
    override fun invoke(p1: Boolean) {
        with(fragment) {
            // A new list is assigned each time, and building it through a set keeps a test from
            // being added twice.
            syncViewModel.selectedTests.value = if (p1) {
                syncViewModel.getSelectedTests().toMutableSet().also { it.add(item.testId) }.toList()
            } else {
                syncViewModel.getSelectedTests().toMutableList().also { it.remove(item.testId) }
            }
        }
    }
}
