package statistics

import com.google.gson.annotations.SerializedName

/**
 * A chapter's practice performance, as the past-question service computes it from the stored
 * practice sessions.
 */
data class ChapterStatistics(
    @SerializedName("correctCount") val correctCount: Int = 0,
    @SerializedName("wrongCount") val wrongCount: Int = 0,
    @SerializedName("timeSpent") val timeSpent: Long = 0
)
