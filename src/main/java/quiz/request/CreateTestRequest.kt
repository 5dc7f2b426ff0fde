package quiz.request

import app.testanalysis.Question
import com.google.gson.annotations.SerializedName
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import java.util.Date

/**
 * A taken test sent to be scored (`POST user/test?calc=1`), under the keys of [TestEntity]: its
 * id, title, sections, performance, answers, settings, type, time allowed and when it was taken.
 */
data class CreateTestRequest(
    @SerializedName("testId")
    val id: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("sections")
    val groups: List<TestEntity.TestPaperGroup>?,
    @SerializedName("performance")
    val duration: TestEntity.Duration?,
    @SerializedName("userState")
    val userStates: Map<String, Question.UserState>?,
    @SerializedName("settings")
    val settings: TestEntity.Settings,
    @SerializedName("type")
    val category: String?,
    @SerializedName("maxTime")
    val totalTime: Long,
    @SerializedName("time")
    val createdAt: Date?
)
