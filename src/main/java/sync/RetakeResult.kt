package sync

import com.google.gson.annotations.SerializedName
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

/**
 * A stored test to take again, from `user/test/{id}/retake`: the test and its questions by group,
 * all of them or only those not attempted, as the mode asked.
 */
data class RetakeResult(
    @SerializedName("test") val test: TestEntity,
    @SerializedName("groups") val groups: List<PastYearQuestionGroup> = emptyList()
)
