/*
 * Uses each TestInfo's testId as its list item key.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestInfo

object TestKeyMapper : (TestInfo) -> Any {
    override fun invoke(test: TestInfo): Any {
        return test.testId
    }
}
