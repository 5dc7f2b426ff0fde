package app.exam

import ke.JsonName

/**
 * Two subjects with matching constructor fields compare equal even when their description, image
 * or keyValuePairs differ.
 */
data class Subject(
    @JsonName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @JsonName("key") val id: String,
    @JsonName("title") val title: String,
    @JsonName("country") val country: String,
    @JsonName("examGroup") val examGroup: String,
    @JsonName("exam") val exam: String,
) {
    // Filled in by deserialization; left out of equals, hashCode and toString.
    @JsonName("description")
    var description: String? = null
        private set

    @JsonName("image")
    var image: String? = null
        private set

    @JsonName("keyValuePairs")
    var keyValuePairs: Map<String, String>? = null
        private set
}
