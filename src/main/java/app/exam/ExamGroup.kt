package app.exam

import com.google.gson.annotations.SerializedName

/**
 * A group of exams of a country (the examGroup level of the catalogue).
 */
data class ExamGroup(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
)
