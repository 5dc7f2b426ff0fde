package tracking

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * A preparation stage (as the tracking backend lists them): its id, name and color. The color is
 * parsed into parsedColor once the stages are loaded.
 */
class StageItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val name: String = "",
    @SerializedName("color") val color: String = "",
) {
    @Transient
    var parsedColor: Color = Color.Gray
}

/**
 * How far a subject, chapter or topic is: the percent done (0 to 100) of each stage, by stage name.
 */
open class TrackingSnapshot {
    @SerializedName("progress")
    var counts: MutableMap<String, Double> = mutableMapOf()

    @SerializedName("completed")
    var completed: Double? = null
}

/**
 * The tracking of one subject of the exam; metaId is the subject's.
 */
class SubjectTracking(
    @SerializedName("id") val metaId: String = "",
) : TrackingSnapshot()

/**
 * The tracking of one chapter of a subject: its stages and how many times it was revised.
 */
class ChapterTracking(
    @SerializedName("revision") val revision: Int = 0,
    @SerializedName("subject") val subjectId: String = "",
    @SerializedName("id") val id: String = "",
) : TrackingSnapshot()

/**
 * The tracking of one topic (tid) of a chapter (cid).
 */
class TopicTracking(
    @SerializedName("id") val tid: String = "",
    @SerializedName("chapter") val cid: String = "",
) : TrackingSnapshot()
