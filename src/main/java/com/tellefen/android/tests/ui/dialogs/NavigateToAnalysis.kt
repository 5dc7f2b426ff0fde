/*
 * Opens the analysis screen for one test attempt and clears the test layout from the back stack.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

internal fun TestFinishedDialog.navigateToAnalysis(testAttemptId: String) {
    // A fragment that is no longer added has no host to find a nav controller through, so the call
    // ends here.
    if (!isAdded) return
    findNavController()
        .navigate(
            "test-analysis/{id}".replace("{id}", testAttemptId),
            navOptions(TestLayoutNavOptions)
        )
}
