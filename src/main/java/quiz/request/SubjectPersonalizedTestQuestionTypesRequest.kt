/*
 * Combines chosen chapters and papers into one request; chapters reuse
 * SubjectPersonalizedTestPapersRequest.Chapter, so both requests send the same chapter shape.
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class SubjectPersonalizedTestQuestionTypesRequest(
    @SerializedName("chapters")
    private val chapters: List<SubjectPersonalizedTestPapersRequest.Chapter>,

    @SerializedName("papers")
    private val papers: List<Paper>
) {
    /**
     * Identifies a paper by paperId within its country, exam group and exam; unlike Chapter, it
     * carries no subject.
     */
    data class Paper(
        @SerializedName("country")
        private val country: String,

        @SerializedName("examGroup")
        private val examGroup: String,

        @SerializedName("exam")
        private val exam: String,

        @SerializedName("paperId")
        private val paperId: String,
    )
}
