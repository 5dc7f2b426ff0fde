package quiz.request

import ke.b_2

/**
 * Reuses SubjectPersonalizedTestPapersRequest.Chapter, so a change to that type changes both
 * requests.
 */
internal data class SubjectPersonalizedTestQuestionTypesRequest(
    @b_2("chapters")
    private val chapters: List<SubjectPersonalizedTestPapersRequest.Chapter>,

    @b_2("papers")
    private val papers: List<Paper>
) {
    /**
     * Paper has no subject field; paperId names it instead.
     */
    internal data class Paper(
        @b_2("country")
        private val country: String,

        @b_2("examGroup")
        private val examGroup: String,

        @b_2("exam")
        private val exam: String,

        @b_2("paperId")
        private val paperId: String,
    )
}
