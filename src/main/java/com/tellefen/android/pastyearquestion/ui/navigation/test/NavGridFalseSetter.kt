/*
 * Click callback that sets the test view model's navGrid flag to false.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

internal class NavGridFalseSetter(private val fragment: TestNavigationFragment) : () -> Unit {
    override fun invoke() {
        fragment.testViewModel.navGrid.value = false
    }
}
