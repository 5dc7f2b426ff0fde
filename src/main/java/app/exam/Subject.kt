/*
 * Subject is a Gson-mapped record of one subject, with metaId also read from "metadataId" and id
 * read from "key".
 */
package app.exam

import com.google.gson.annotations.SerializedName

data class Subject(
    @SerializedName(value = "metaId", alternate = ["metadataId"]) val metaId: String,
    @SerializedName("key") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("country") val country: String,
    @SerializedName("examGroup") val examGroup: String,
    @SerializedName("exam") val exam: String,
) {
    // Filled in by deserialization; left out of equals, hashCode and toString.
    @SerializedName("description")
    var description: String? = null
        /**
         * The private setters leave these fields read-only to Kotlin callers, so only reflective
         * deserialization assigns them.
         */
        private set

    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("keyValuePairs")
    var keyValuePairs: Map<String, String>? = null
        private set
}
