/*
 * Submit handler for the preparation form: copies the total time into fragment.startTime,
 * validates the title and the time, and starts a question search on the view model. Validation
 * stops at the first failure and shows a short toast. Only when both checks pass is getQuestions
 * launched with a selection type and page parameters.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import quiz.request.QuestionSearchRequest
import kotlin.math.min

internal class PrepareSubmitAction(
    private val fragment: PrepareFragment,
    private val totalTime: MutableState<Long>,
    private val selectedIndex: MutableState<Int>,
    private val maxQuestions: MutableState<Long>,
    private val pagePosition: MutableState<Int>,
) : Function0<Unit> {

    override fun invoke() {
        // Written before validation, so startTime keeps the entered value even when the submit is
        // rejected.
        fragment.startTime = totalTime.value
        val title = fragment.inputText.value
        // Index 0 maps to chapter; any other index maps to type.
        val selectionType = if (selectedIndex.value == 0) {
            "chapter"
        } else {
            "type"
        }

        // max is capped at 200: a maxQuestions of 350 gives 200, 50 gives 50. The page position is
        // used directly as the offset.
        val params = QuestionSearchRequest.PageParams(
            max = min(200L, maxQuestions.value),
            offset = pagePosition.value.toLong(),
        )
        // A title of only spaces trims to empty and is rejected like a blank one.
        if (title.trim().isEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                "Title required",
                Toast.LENGTH_SHORT
            )
                .show()
        } else if (fragment.startTime <= 0) {
            Toast.makeText(
                fragment.requireContext(),
                "Total time can't be negative or zero",
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            // viewModelScope keeps the launched call alive until the view model is cleared, not
            // just until this fragment's view goes away.
            fragment.viewModel.run {
                viewModelScope.launch {
                    getQuestions(selectionType, params)
                }
            }
        }
    }

}
