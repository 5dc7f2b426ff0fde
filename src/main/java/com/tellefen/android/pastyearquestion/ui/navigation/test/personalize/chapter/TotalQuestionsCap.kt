package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TotalQuestionsCap (
    private val totalQuestions: State<Long>
) : () -> MutableState<Long> {

    /**
     * The count is capped at 200 before it is passed to mutableStateOf.
     */
    override fun invoke(): MutableState<Long>  = mutableStateOf(Math.min(totalQuestions.value, 200L))

}
