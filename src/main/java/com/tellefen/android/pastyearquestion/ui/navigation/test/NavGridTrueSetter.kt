/*
 * Click callback that sets the test view model's navGrid flag to true.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

internal class NavGridTrueSetter(private val fragment: TestNavigationFragment) : () -> Unit {
    override fun invoke() {
        fragment.testViewModel.navGrid.value = true
    }
}
