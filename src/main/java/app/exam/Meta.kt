package app.exam

import com.google.gson.annotations.SerializedName

/**
 * Any catalogue item looked up by its id; type names its kind (exam, subject, chapter, ...).
 */
data class Meta(
    @SerializedName("key") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("exam") val exam: String? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("paperTitle") val paperTitle: String? = null,
)
