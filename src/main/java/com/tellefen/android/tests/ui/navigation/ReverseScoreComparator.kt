/*
 * Orders analyses by lastUpdatedAt, descending, so the newest sort first.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestAnalysis

private class ReverseScoreComparator<T : Any> : Comparator<TestAnalysis> {
    override fun compare(first: TestAnalysis, second: TestAnalysis): Int {
        return compareValues(second.lastUpdatedAt, first.lastUpdatedAt)
    }
}
