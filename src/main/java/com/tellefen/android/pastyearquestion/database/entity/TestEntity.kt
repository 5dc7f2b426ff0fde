/*
 * Models a taken test as one Gson-mapped object: SerializedName fixes each JSON key, and nested
 * TestPaperGroup, Settings, TestMetadata and Duration hold its parts. Every constructor parameter
 * has a default, so a no-argument constructor exists and keys missing from the JSON keep these
 * blank values. buildTest assembles a test from an attempt's groups and session, and the getters
 * read performance, falling back to zero while it is null.
 */
package com.tellefen.android.pastyearquestion.database.entity

import app.testanalysis.Question
import com.google.gson.annotations.SerializedName
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.models.getTestGroups
import com.tellefen.android.pastyearquestion.models.getTestUserState
import java.util.Date

/**
 * A test the user took (table `past_year_question_tests`): what it was made of, when it was taken,
 * its settings and, once the server scored it, its performance.
 */
data class TestEntity @JvmOverloads constructor(
    @SerializedName("testId") val testId: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("sections") val sections: List<TestPaperGroup>? = null,
    @SerializedName("performance") val performance: Duration? = null,
    @SerializedName("userState") val userState: Map<String, Question.UserState>? = null,
    @SerializedName("metadata") val metadata: TestMetadata? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("time") val time: Date? = null,
    @SerializedName("settings") val settings: Settings = Settings(),
    @SerializedName("questions") val questions: List<String>? = null
) {
    /** The marks scored: the right answers' marks less the wrong answers' negative marks. */
    val score get() = (performance?.positiveMarks ?: 0.0) - (performance?.negativeMarks ?: 0.0)
    /**
     * Like the getters below, this gives zero while the test has no performance, so an unscored
     * test shows 0 rather than failing.
     */
    val accuracy get() = performance?.accuracy ?: 0.0
    val attempted get() = performance?.attempt ?: 0
    val negativeMarks get() = performance?.negativeMarks ?: 0.0
    /**
     * A test acts as its own group, keyed by its test id.
     */
    val groupId get() = testId

    /**
     * buildTest takes the title, type, strictness, time limit and metadata from the session, and
     * the sections, answers and question ids from the groups; time is now and topic stays null.
     * Groups holding questions [a, b] and [c] give questions [a, b, c].
     */
    companion object {
        /** The test to submit for scoring: the attempt's question groups and answers, and its session. */
        suspend fun buildTest(groups: List<PastYearQuestionGroup>, session: PastYearQuestionSession) = TestEntity(
            title = session.title,
            sections = groups.getTestGroups(),
            userState = groups.getTestUserState(),
            metadata = TestMetadata(
                session.metaId, session.country, session.examGroup, session.exam, session.subject,
                session.chapter, session.paperId, session.paperTitle, session.isStrict
            ),
            type = session.testType,
            time = Date(),
            settings = Settings(session.isStrict, session.maxTime),
            questions = groups.flatMap { group -> group.questions.map { it.questionId } }
        )
    }

    data class TestPaperGroup(
        @SerializedName("title") val title: String? = null
    ) {
        /**
         * Declared outside the constructor, so the data class's equals, hashCode, copy and
         * toString ignore it; two groups with the same title compare equal whatever their ids.
         */
        @SerializedName("questionIds")
        var questionIds: List<String>? = null
    }

    /**
     * Strict mode off and duration 0 unless buildTest passes the session's values.
     */
    data class Settings(
        @SerializedName("strictMode") val strictMode: Boolean = false,
        @SerializedName("duration") val duration: Long = 0
    )

    data class TestMetadata @JvmOverloads constructor(
        @SerializedName("id") val id: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("examGroup") val examGroup: String? = null,
        @SerializedName("exam") val exam: String? = null,
        @SerializedName("subject") val subject: String? = null,
        @SerializedName("chapter") val chapter: String? = null,
        @SerializedName("paperId") val paperId: String? = null,
        @SerializedName("paperTitle") val paperTitle: String? = null,
        @SerializedName("isStrict") val isStrict: Boolean = false,
        @SerializedName("topic") val topic: String? = null
    )

    /**
     * The scored result under the JSON key performance; score subtracts negativeMarks from
     * positiveMarks, so 40.0 and 6.0 give 34.0.
     */
    data class Duration(
        @SerializedName("correct") val correct: Int = 0,
        @SerializedName("wrong") val wrong: Int = 0,
        @SerializedName("unAttempt") val unAttempt: Int = 0,
        @SerializedName("attempt") val attempt: Int = 0,
        @SerializedName("positiveMarks") val positiveMarks: Double = 0.0,
        @SerializedName("negativeMarks") val negativeMarks: Double = 0.0,
        @SerializedName("maxPositiveMarks") val maxPositiveMarks: Double = 0.0,
        @SerializedName("maxNegativeMarks") val maxNegativeMarks: Double = 0.0,
        @SerializedName("maxTime") val maxTime: Long = 0,
        @SerializedName("timeTaken") val timeTaken: Long = 0,
        @SerializedName("accuracy") val accuracy: Double = 0.0,
        @SerializedName("totalQuestions") val totalQuestions: Int = 0
    )
}
