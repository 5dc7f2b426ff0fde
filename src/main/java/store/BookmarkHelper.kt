package store

import app.core.AppConfig
import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import java.io.File

/**
 * The question groups of the current test or practice attempt, kept in a file on the device so
 * that the attempt survives the process, as the session in the "pq-mng-v1" preferences does.
 */
object BookmarkHelper {
    private val file get() = File(AppConfig.context.noBackupFilesDir, "pq-attempt-questions.json")

    fun questions(): List<PastYearQuestionGroup> {
        if (!file.exists()) return emptyList()
        return AppConfig.gson.fromJson(file.readText(), object : TypeToken<List<PastYearQuestionGroup>>() {}.type)
    }

    fun setQuestions(groups: List<PastYearQuestionGroup>) {
        file.writeText(AppConfig.gson.toJson(groups))
    }
}
