package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.State
import cf.s_2

class TotalQuestionsCap (
    private val totalQuestions: State<Long>
) : () -> Any {

    /**
     * The count is capped at 200 before it is passed to s_2.A0.
     */
    override fun invoke(): Any  = s_2.A0(Math.min(totalQuestions.value, 200L))

}
