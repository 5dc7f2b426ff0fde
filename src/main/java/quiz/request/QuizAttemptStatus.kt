package quiz.request

import ke.b_2

/**
 * Same shape as BatchQuestionsRequest: one ids list and nothing else.
 */
internal data class QuizAttemptStatus(
    @b_2("ids")
    private val ids: List<String>
)
