package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.tests.models.TestAnalysis

/**
 * Keys for paged test history items.
 */
class TestKeySelector2 : (TestAnalysis) -> String {
    /**
     * Lazy list keys must be unique among loaded items, so analysisId is used unchanged.
     */
    override fun invoke(test: TestAnalysis): String {
        return test.analysisId
    }
}
