package app.exam

import java.util.Date
import ke.JsonName

/**
 * id is bound to the JSON name "key", not "id"; metaId also lists "metadataId" as an alternate
 * name.
 */
data class Paper(
    @JsonName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @JsonName("key") val id: String,
    @JsonName("title") val title: String,
    @JsonName("country") val country: String,
    @JsonName("examGroup") val examGroup: String,
    @JsonName("exam") val exam: String,
    @JsonName("isOnline") val isOnline: Boolean,
    @JsonName("year") val year: Long,
    @JsonName("date") val date: Date?,
    @JsonName("liveAt") val liveAt: Date?,
    @JsonName("languages") val languages: List<String>?,
    @JsonName("description") val description: String?,
    @JsonName("keyValuePairs") val keyValuePairs: Map<String, String>?,
    @JsonName("isMemoryBased") val isMemoryBased: Boolean,
)
