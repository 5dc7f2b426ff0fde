/*
 * The JSON body of a question search, written by Gson under each @SerializedName key, so the
 * Kotlin field keywords goes out as groupBy. The fields are private, so once built the request is
 * read only through serialisation and the data class's equals, hashCode and toString.
 */
package quiz.request

import com.google.gson.annotations.SerializedName
import com.tellefen.android.pastyearquestion.models.Chapter
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount

/**
 * The personalised test's questions request (`tests/personalize/subject/questions`): the chosen
 * chapters, papers and question types, grouped by "chapter" or "type".
 */
data class QuestionSearchRequest(
    @SerializedName("page")
    private val page: PageParams,
    @SerializedName("groupBy")
    private val keywords: String?,
    @SerializedName("chapters")
    private val chapters: List<Chapter.Item>,
    @SerializedName("papers")
    private val papers: List<Paper.Item>,
    @SerializedName("questionTypes")
    private val questionTypes: List<QuestionTypeCount>
) {
    /**
     * Paging of the search; every field defaults to 0, so PageParams() sends all four keys as 0.
     */
    data class PageParams(
        @SerializedName("lastFetchTime")
        val lastFetchTime: Long = 0L,
        @SerializedName("lastUpdateTime")
        val lastUpdateTime: Long = 0L,
        @SerializedName("max")
        val max: Long = 0L,
        @SerializedName("offset")
        val offset: Long = 0L
    )
}
