/*
 * Deletes a test through TestsImpl and then refreshes the paged list, packaged as a suspend lambda
 * to be launched in a coroutine scope. A ServiceException shows a long toast with its message, or
 * the unknown-error string when the message is null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.content.Context
import android.widget.Toast
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope

internal class DeleteTestCoroutine2(
    private val myTest: TestEntity,
    private val flow: LazyPagingItems<*>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            TestsImpl.deleteTest(myTest.testId, false)
            // Reached only when deleteTest returns without throwing, so a failed delete leaves the
            // list as it is.
            flow.refresh()
        } catch (se: ServiceException) {
            Toast.makeText(context, se.message ?: context.getString(R.string.http_unknown_error_description), Toast.LENGTH_LONG).show()
        }
    }
}
