package models

/**
 * A message shown in an app space; text is HTML.
 */
data class Notice(
    val id: String,
    val text: String,
    val level: Level = Level.INFO,
    val priority: Int = 0
) {
    enum class Level { INFO, SUCCESS, WARN, ERROR }
}

/**
 * Asks for the notices of a space that apply to an exam, optionally only of one level.
 */
data class NoticeRequest(
    val level: Notice.Level? = null,
    val topic: TopicInfo? = null
) {
    data class TopicInfo(
        val country: String? = null,
        val examGroup: String? = null,
        val exam: String? = null
    )
}
