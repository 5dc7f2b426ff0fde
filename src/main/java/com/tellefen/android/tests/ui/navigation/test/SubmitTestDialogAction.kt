/*
 * When invoked, opens a TestFinishedDialog in the fragment's child fragment manager under the tag
 * "submit_test_dialog".
 */
package com.tellefen.android.tests.ui.navigation.test

import com.tellefen.android.tests.ui.dialogs.TestFinishedDialog

class SubmitTestDialogAction(fragment: TestNavigationFragment): Function0<Unit> {
    private val fragment = fragment
    override fun invoke() {
         TestFinishedDialog()
             .show(fragment.childFragmentManager, "submit_test_dialog")
    }
}
