package formula

import com.google.gson.annotations.SerializedName

/**
 * One formula of a chapter, with its title and content in each language it is written in.
 */
data class FormulaData(
    @SerializedName("id") val id: String,
    @SerializedName("parts") val parts: Map<String, Part>,
) {
    data class Part(
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
    )
}
