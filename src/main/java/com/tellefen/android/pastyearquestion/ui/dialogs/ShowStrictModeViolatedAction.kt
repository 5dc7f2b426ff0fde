/*
 * Shows the strict-mode-violated dialog when given false, unless a fragment with its tag is
 * already attached.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.fragment.app.FragmentManager

class ShowStrictModeViolatedAction(private val fragmentManager: FragmentManager) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!it && fragmentManager.findFragmentByTag("test_strict_mode_violated_dialog") == null) {
            // showNow commits at once, so a second call right after this one finds the tag and
            // shows no duplicate.
            TestStrictModeViolatedDialog().showNow(fragmentManager, "test_strict_mode_violated_dialog")
        }
    }
}
