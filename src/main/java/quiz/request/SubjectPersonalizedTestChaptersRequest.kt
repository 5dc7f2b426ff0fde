package quiz.request

import ke.b_2

/**
 * One subject, named by country, examGroup, exam and subject; all are required.
 */
internal data class SubjectPersonalizedTestChaptersRequest(
    @b_2("country")
    private val country: String,

    @b_2("examGroup")
    private val examGroup: String,

    @b_2("exam")
    private val exam: String,

    @b_2("subject")
    private val subject: String
)
