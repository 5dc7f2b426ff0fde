package syllabusmodel

import com.google.gson.annotations.SerializedName
import model.ContentChapter

/**
 * One exam's syllabus: its groups of chapters, then its chapters.
 */
data class Syllabus(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("groups") val groups: List<ContentChapter>? = null,
    @SerializedName("chapters") val chapters: List<ContentChapter>? = null,
)

/**
 * A syllabus as the list names it.
 */
data class SyllabusItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String? = null,
)
