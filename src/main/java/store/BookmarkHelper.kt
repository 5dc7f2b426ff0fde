package store

import app.core.AppConfig
import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import storage.PreferenceStore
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

    /** The question last picked to be bookmarked, as the add-to-group dialog reads it ("last_q"). */
    var lastQuestion: PastYearQuestion? = null

    fun saveLastQuestion(question: PastYearQuestion?) {
        lastQuestion = question
        PreferenceStore.getPreferences("pq_question_storage_v1").edit()
            .putString("last_q", question?.let { AppConfig.gson.toJson(it) }).apply()
    }

    fun addBookmark(question: PastYearQuestion) = saveLastQuestion(question)
}
