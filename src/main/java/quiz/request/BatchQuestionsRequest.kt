package quiz.request

import ke.b_2

/**
 * The ids list is non-null but may be empty; nothing here checks it.
 */
internal data class BatchQuestionsRequest(
    @b_2("ids")
    private val ids: List<String>
)
