package app.exam

import com.google.gson.annotations.SerializedName

/**
 * One chapter of a subject, as the metadata backend lists it.
 */
data class Chapter(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("exam") val exam: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("chapterGroup") val chapterGroup: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("yearStats") val yearStats: List<YearStat>? = null,
    @SerializedName("keyValuePairs") val keyValuePairs: Map<String, String>? = null,
) {
    /**
     * The share of questions a year gave to this chapter.
     */
    data class YearStat(
        @SerializedName("year") val year: Long,
        @SerializedName("score") val score: Double,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("average") val average: Double = 0.0,
        @SerializedName("weightage") val weightage: Double = 0.0,
    )
}
