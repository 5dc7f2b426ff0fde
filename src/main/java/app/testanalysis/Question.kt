/*
 * Models one test question read from JSON through Gson: the content for each language sits in a
 * map keyed by language code, next to marks, negative marks, time allotted and the user's recorded
 * state. Callers pick a language with resolveLanguage or getQuestionForLanguage, which falls back
 * when the requested code is absent. The derived flags and effective marks all read from
 * userState, so they follow whatever state has been assigned there. checkAnswer is open, and the
 * base version returns a result with isRight false and zero marks.
 */
package app.testanalysis

import com.tellefen.android.core.models.QuestionDifficulty
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.models.QuestionType

import com.google.gson.annotations.SerializedName

import java.util.Calendar
import java.util.Date

open class Question {
    /**
     * The alternate name lets Gson accept both the camelCase and the snake_case key for the same
     * field.
     */
    @SerializedName(value = "questionId", alternate = ["question_id"])
    val questionId: String = ""

    @SerializedName("country")
    private val country: String = ""

    @SerializedName("examGroup")
    val examGroup: String = ""

    @SerializedName("subject")
    val subject: String = ""

    @SerializedName("chapter")
    val chapter: String = ""

    @SerializedName("chapterGroup")
    private var chapterGroup: String? = null

    @SerializedName("topic")
    private var topic: String? = null

    @SerializedName("type")
    val type: QuestionType = QuestionType.MCQ

    /**
     * The private setter keeps marks read-only outside the class, while Gson still fills it
     * through reflection.
     */
    @SerializedName("marks")
    var marks: Double = 0.0
        private set

    @SerializedName("negMarks")
    var negMarks: Double = 0.0
        private set

    @SerializedName("timeAllotted")
    var timeAllotted: Long = 0
        private set

    @SerializedName("difficulty")
    private var difficulty: QuestionDifficulty? = null

    /**
     * Keyed by language code; resolveLanguage relies on "en" as the fallback key.
     */
    @SerializedName("question")
    private var question: Map<String, SingleLanguageQuestion> = emptyMap()

    @SerializedName("userState")
    var userState: UserState = UserState()

    data class QuestionOption(
        @SerializedName("identifier")
        var identifier: String,
        @SerializedName("content")
        var content: String,
    )

    data class SingleLanguageQuestion(
        @SerializedName("direction")
        var direction: String? = null,
        @SerializedName("comprehension")
        var comprehension: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("options")
        var options: List<QuestionOption>? = null,
        @SerializedName(value = "correctOptions", alternate = ["correct_options"])
        var correctOptions: List<String> = emptyList(),
        @SerializedName("explanation")
        var explanation: String? = null,
        @SerializedName("answer")
        var answer: String? = null,
    ) {
        // Requires answer to be non-null, because the !! throws otherwise. For example, "5 to 10
        // or 20" becomes "5TO10OR20" and then "Correct answer is between 5 to 10 or 20".
        val correctAnswerText: String
            get() {
                // Whitespace is stripped and the text uppercased so that "or"/"to" match in any
                // case and spacing.
                val result = answer!!.replace(Regex("\\s"), "").uppercase()
                var buffer = ""
                if (result.contains("OR")) {
                    buffer += "Correct answer is "
                    val orSplit = result.split("OR")
                    orSplit.indices.forEach { i ->
                        val item = orSplit[i]
                        if (item.contains("TO")) {
                            // "between" is written only once, before the first range, however many
                            // ranges follow.
                            if (!buffer.contains("between")) {
                                buffer += "between "
                            }
                            val split = item.split("TO")
                            // Only the first two pieces of a TO split are used.
                            buffer += split[0] + " to " + split[1]
                        } else {
                            buffer += item
                        }
                        // The separator goes between pieces, never after the last one.
                        if (i != orSplit.size - 1) {
                            buffer += " or "
                        }
                    }
                    return buffer
                }
                // A single range, e.g. "3 to 7", gives "Correct answer is between 3 to 7".
                if (result.contains("TO")) {
                    val split = result.split("TO")
                    return "Correct answer is between ${split[0]} to ${split[1]}"
                }
                return "Correct answer is $result"
            }
    }

    // Falls back to English, then to any available language.
    fun resolveLanguage(lang: String): String {
        // If the map is empty, keys.first() throws NoSuchElementException.
        return when {
            question.containsKey(lang) -> lang
            question.containsKey("en") -> "en"
            else -> question.keys.first()
        }
    }

    fun getQuestionForLanguage(lang: String): SingleLanguageQuestion {
        // getValue cannot miss here, since resolveLanguage only returns keys that exist in the
        // map.
        return question.getValue(resolveLanguage(lang))
    }

    fun getQuestions(): Map<String, SingleLanguageQuestion> = question

    fun getLanguages(): Set<String> = question.keys

    /**
     * A positive per-user allotment overrides the question's own value: userState.marks 0.0 with
     * marks 4.0 gives 4.0, while userState.marks 2.0 gives 2.0.
     */
    val effectiveMarks: Double
        get() = if (userState.marks <= 0) marks else userState.marks

    val effectiveNegMarks: Double
        get() = if (userState.negativeMarks <= 0) negMarks else userState.negativeMarks

    val isAnswered: Boolean
        get() = userState.state == QuestionState.ANSWERED

    /**
     * A state that is only MARKED counts as marked but not as attempted; ATTEMPTED_MARKED counts
     * as both.
     */
    val isAttempted: Boolean
        get() = userState.state == QuestionState.ANSWERED ||
            userState.state == QuestionState.ATTEMPTED ||
            userState.state == QuestionState.ATTEMPTED_MARKED

    val isMarked: Boolean
        get() = userState.state == QuestionState.MARKED ||
            userState.state == QuestionState.ATTEMPTED_MARKED

    val isInteger: Boolean
        get() = type == QuestionType.INTEGER

    val hasOptions: Boolean
        get() = type == QuestionType.MCQM || type == QuestionType.MCQ || type == QuestionType.T_F

    /**
     * The short JSON keys are the primary names, and the long names are accepted as alternates
     * when reading.
     */
    data class UserState(
        @SerializedName("position")
        var position: Int = 0,
        @SerializedName(value = "ir", alternate = ["isRight"])
        var isRight: Boolean = false,
        @SerializedName(value = "ts", alternate = ["timeSpent"])
        var timeSpent: Long = 0,
        @SerializedName(value = "st", alternate = ["state"])
        var state: QuestionState = QuestionState.NOT_SEEN,
        @SerializedName(value = "ip", alternate = ["input"])
        var input: String? = "",
        @SerializedName(value = "si", alternate = ["selectedIndex"])
        var selectedIndex: MutableList<Int> = mutableListOf(),
        @SerializedName(value = "ma", alternate = ["marksAllotted"])
        var marks: Double = 0.0,
        @SerializedName(value = "nma", alternate = ["negMarksAllotted"])
        var negativeMarks: Double = 0.0,
    ) {
        /**
         * withPosition passes on the original's selectedIndex list object itself, so both states
         * share one mutable list.
         */
        companion object {
            /**
             * Arguments go to the constructor by position, so their order must match the
             * declaration.
             */
            fun create(
                position: Int,
                isRight: Boolean,
                timeSpent: Long,
                state: QuestionState,
                input: String?,
                selectedIndex: MutableList<Int>,
                marks: Double,
                negativeMarks: Double,
            ): UserState = UserState(position, isRight, timeSpent, state, input, selectedIndex, marks, negativeMarks)

            // Copies the state with only the position replaced.
            fun withPosition(original: UserState, position: Int): UserState =
                create(
                    position,
                    original.isRight,
                    original.timeSpent,
                    original.state,
                    original.input,
                    original.selectedIndex,
                    original.marks,
                    original.negativeMarks,
                )
        }
    }

    /**
     * Unlike UserState this has no position, and lastAttempted defaults to the time the object is
     * constructed.
     */
    data class UserPracticeState(
        @SerializedName(value = "ir", alternate = ["isRight"])
        var isRight: Boolean = false,
        @SerializedName(value = "ts", alternate = ["timeSpent"])
        var timeSpent: Long = 0,
        @SerializedName(value = "st", alternate = ["state"])
        var state: QuestionState = QuestionState.NOT_SEEN,
        @SerializedName(value = "ip", alternate = ["input"])
        var input: String? = "",
        @SerializedName(value = "si", alternate = ["selectedIndex"])
        var selectedIndex: List<Int> = mutableListOf(),
        @SerializedName(value = "ma", alternate = ["marksAllotted"])
        var marks: Double = 0.0,
        @SerializedName(value = "nma", alternate = ["negMarksAllotted"])
        var negativeMarks: Double = 0.0,
        @SerializedName(value = "la", alternate = ["lastAttempted"])
        var lastAttempted: Date = Calendar.getInstance().time,
    ) {
        companion object {
            /**
             * Every field is replaced except lastAttempted, which is kept from the original.
             */
            fun copyWith(
                original: UserPracticeState,
                isRight: Boolean,
                timeSpent: Long,
                state: QuestionState,
                input: String?,
                selectedIndex: List<Int>,
                marks: Double,
                negativeMarks: Double,
            ): UserPracticeState =
                UserPracticeState(
                    isRight = isRight,
                    timeSpent = timeSpent,
                    state = state,
                    input = input,
                    selectedIndex = selectedIndex,
                    marks = marks,
                    negativeMarks = negativeMarks,
                    lastAttempted = original.lastAttempted,
                )
        }
    }

    /**
     * Serialized under full key names, unlike the short keys of the user state classes.
     */
    data class CheckAnswerResult(
        @SerializedName("isRight")
        val isRight: Boolean = false,
        @SerializedName("marks")
        val marks: Double = 0.0,
        @SerializedName("negativeMarks")
        val negativeMarks: Double = 0.0,
    )

    open suspend fun checkAnswer(): CheckAnswerResult {
        return CheckAnswerResult()
    }
}
