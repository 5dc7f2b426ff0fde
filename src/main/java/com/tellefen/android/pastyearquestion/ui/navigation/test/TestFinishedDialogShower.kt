/*
 * Shows a new TestFinishedDialog tagged test_finished_dialog in the parent fragment's child
 * manager. requireParentFragment throws when the fragment has no parent.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.pastyearquestion.ui.dialogs.TestFinishedDialog

internal class TestFinishedDialogShower(
    private val fragment: TestNavigationFragment
) : () -> Unit {
    override fun invoke() {
        TestFinishedDialog().show(
            fragment.requireParentFragment().childFragmentManager,
            "test_finished_dialog"
        )
    }
}
