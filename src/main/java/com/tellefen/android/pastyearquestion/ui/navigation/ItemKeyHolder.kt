/*
 * Function object that maps a TestInfo to its testId, returned as Any?.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.tests.models.TestInfo

object ItemKeyHolder : (TestInfo) -> Any? {
    override fun invoke(test: TestInfo): Any? {
        return test.testId
    }
}
