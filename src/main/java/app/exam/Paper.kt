package app.exam

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * id is bound to the JSON name "key", not "id"; metaId also lists "metadataId" as an alternate
 * name.
 */
data class Paper(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("exam") val exam: String,
    @SerializedName("isOnline") val isOnline: Boolean,
    @SerializedName("year") val year: Long,
    @SerializedName("date") val date: Date?,
    @SerializedName("liveAt") val liveAt: Date?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("description") val description: String?,
    @SerializedName("keyValuePairs") val keyValuePairs: Map<String, String>?,
    @SerializedName("isMemoryBased") val isMemoryBased: Boolean,
)
