/*
 * Supplies a new TestHistoryRemoteSource on each call, serving as a no-argument factory.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.tests.paging.TestHistoryRemoteSource

object PagingSourceProvider : () -> TestHistoryRemoteSource {
  override fun invoke() = TestHistoryRemoteSource()
}
