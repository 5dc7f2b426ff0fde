package models

import app.prefs.UserPreferences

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
    /**
     * The exam a notice is for; by default the user's exam.
     */
    data class TopicInfo(
        val country: String? = UserPreferences.getCurrency(),
        val examGroup: String? = UserPreferences.getExamGroup(),
        val exam: String? = UserPreferences.getExam()
    )
}
