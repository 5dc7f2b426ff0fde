package model

import com.google.gson.annotations.SerializedName

/**
 * A titled block of a syllabus: its sections, in order.
 */
data class ContentChapter(
    @SerializedName("title") val title: String,
    @SerializedName("sections") val sections: List<ContentSection?> = emptyList(),
)

/**
 * One section of a syllabus block, with the topics it covers. A section named "BREAK" (or with no
 * name) starts a new row.
 */
data class ContentSection(
    @SerializedName("name") val name: String?,
    @SerializedName("topics") val topics: List<String>? = null,
)
