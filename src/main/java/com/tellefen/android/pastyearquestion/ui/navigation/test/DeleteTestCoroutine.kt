/*
 * Deletes a test's analysis through the repository, then refreshes the paged list so the removed
 * entry disappears. The refresh runs only after the delete succeeds. A ServiceException becomes a
 * long toast instead of propagating, and any other exception is not caught.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.content.Context
import android.widget.Toast
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestAnalysis
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import repository.TestRepository

internal suspend fun CoroutineScope.deleteTestCoroutine(
    myTest: TestAnalysis,
    flow: LazyPagingItems<*>,
    context: Context
) {
  try {
    TestRepository.deleteAnalysis(myTest.analysisId)
    flow.refresh()
  } catch (exception: ServiceException) {
    // The toast shows only while this scope is still active, so a cancelled scope shows no
    // message.
    if (isActive) {
      val message = exception.message
          ?: context.getString(R.string.http_unknown_error_description)
      Toast.makeText(
          context,
          message,
          Toast.LENGTH_LONG
      ).show()
    }
  }
}
