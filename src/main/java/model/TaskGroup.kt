package model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A group of tasks: its name and when it was made.
 */
data class TaskGroup(
    @SerializedName("name") val name: String,
    @SerializedName("createdAt") val createdAt: Date? = null,
    @SerializedName("id") val id: String? = null,
)
