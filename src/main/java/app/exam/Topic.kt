package app.exam

import com.google.gson.annotations.SerializedName

/**
 * One topic of a chapter; tid is its key.
 */
data class Topic(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val tid: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("exam") val exam: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("chapter") val chapter: String,
)
