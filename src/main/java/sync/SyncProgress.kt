package sync

import com.google.gson.annotations.SerializedName

/**
 * The user's cloud quota (`limit`) and what of it is used (`used`), from `user/limit`.
 */
data class SyncProgress(
    @SerializedName("limit") val limit: Usage? = null,
    @SerializedName("used") val used: Usage? = null
) {
    data class Usage(
        @SerializedName("count") val count: Int = 0,
        @SerializedName("bookmarkGroups") val bookmarkGroups: Int = 0
    )
}
