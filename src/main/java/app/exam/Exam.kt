package app.exam

import com.google.gson.annotations.SerializedName

/**
 * An exam within an exam group of a country.
 */
data class Exam(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("image") val image: String? = null,
)
