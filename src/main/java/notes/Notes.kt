package notes

import com.google.gson.annotations.SerializedName

/**
 * One entry of a chapter's notes contents: a note, or a heading with notes under it.
 */
data class NoteItem(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String,
    @SerializedName("children") val children: List<NoteItem>? = null,
)

/**
 * One note, with its text in each language it is written in.
 */
data class NoteDetail(
    @SerializedName("id") val id: String,
    @SerializedName("sections") val sections: Map<String, Section>,
) {
    data class Section(
        @SerializedName("title") val title: String,
        @SerializedName("html") val html: String,
    )
}
