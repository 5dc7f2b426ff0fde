/*
 * Sends a list of chapters, each naming the country, exam group, exam, subject and chapter it
 * belongs to.
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class SubjectPersonalizedTestPapersRequest(
    @SerializedName("chapters")
    private val chapters: List<Chapter>
) {
    /**
     * Also used by SubjectPersonalizedTestQuestionTypesRequest, so changing these fields changes
     * the JSON of both requests.
     */
    data class Chapter(
        @SerializedName("country")
        private val country: String,

        @SerializedName("examGroup")
        private val examGroup: String,

        @SerializedName("exam")
        private val exam: String,

        @SerializedName("subject")
        private val subject: String,

        @SerializedName("chapter")
        private val chapter: String
    )
}
