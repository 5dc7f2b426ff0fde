package quiz.request

import ke.b_2

/**
 * input may be null; selectedIndex is a list, so several indexes fit.
 */
internal data class CheckAnswerRequestInput(
    @b_2("questionId")
    private val questionId: String,

    @b_2("input")
    private val input: String?,

    @b_2("selectedIndex")
    private val selectedIndex: List<Int>,

    @b_2("timeSpent")
    private val timeSpent: Long
)
