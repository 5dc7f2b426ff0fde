/*
 * Confirms the removal of one question from its group. It launches DeleteQuestionCoroutine in the
 * given lifecycle scope with the question, the paging items and a context. It then dismisses the
 * dialog without waiting for that coroutine to finish.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import kotlinx.coroutines.launch

class QuestionDeleteListener(
    private val scope: LifecycleCoroutineScope,
    private val question: PastYearQuestionBookmarked,
    private val flow: LazyPagingItems<PastYearQuestionBookmarked>,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        scope.launch { DeleteQuestionCoroutine(question, flow, context) }
        dialog.dismiss()
    }
}
