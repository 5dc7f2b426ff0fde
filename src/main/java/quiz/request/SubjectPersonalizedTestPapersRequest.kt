package quiz.request

import ke.b_2

/**
 * Several chapters can be sent in one request.
 */
internal data class SubjectPersonalizedTestPapersRequest(
    @b_2("chapters")
    private val chapters: List<Chapter>
) {
    /**
     * Same four keys as the chapters request, plus chapter.
     */
    internal data class Chapter(
        @b_2("country")
        private val country: String,

        @b_2("examGroup")
        private val examGroup: String,

        @b_2("exam")
        private val exam: String,

        @b_2("subject")
        private val subject: String,

        @b_2("chapter")
        private val chapter: String
    )
}
