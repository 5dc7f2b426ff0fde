package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.tests.paging.TestHistoryPagingSource

object PagingSourceProvider : () -> TestHistoryPagingSource {
  /**
   * Builds a new source on every call. Paging cannot reuse a PagingSource once it is invalidated.
   */
  override fun invoke() = TestHistoryPagingSource()
}
