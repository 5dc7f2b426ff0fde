package quiz.request

import ke.b_2

/**
 * Holds only a mode string; no test or attempt id.
 */
internal data class RetakeTestRequest(
    @b_2("mode")
    private val mode: String
)
