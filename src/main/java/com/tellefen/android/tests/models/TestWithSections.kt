/*
 * Adds a test's sections and decides whether a question may still be answered under its section's
 * optional-question limits. findSectionOf finds the question's index in its section and the
 * optional range that covers that index. canAttemptQuestion then compares the count of attempted
 * questions in that range with the range's max. A question that is already attempted, or that lies
 * in no optional range, can always be answered.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

class TestWithSections : TestInfo() {

    @SerializedName("sections")
    val sections: List<TestSection> = emptyList()

    fun findSectionOf(question: TestQuestion): Pair<TestSection, TestSection.OptionalRange>? {
        for (section in sections) {
            section.questions.forEachIndexed { index, it ->
                if (it == question) {
                    return section.optional.find {
                        // Both ends are inclusive, so start 0 and end 4 cover five questions.
                        index in it.start..it.end
                    }?.let { section to it }
                }
            }
        }
        return null
    }

    fun canAttemptQuestion(question: TestQuestion, state: Map<String, TestQuestion.UserState>): Boolean {
        // A question that is already answered stays answerable even when its range is full.
        if (state[question.questionId]?.isAttempted() == true)
            return true
        val (section, optional) = findSectionOf(question) ?: return true
        val sectionIndexQuestion = section.questions.filterIndexed { index, _ ->
            index in optional.start..optional.end
        }
        val attemptedCount = sectionIndexQuestion.count {
            state[it.questionId]?.isAttempted() == true
        }
        // For example, take a range of 5..9 with max 3 in which three questions are already
        // attempted. Since 3 < 3 is false, a fourth unanswered question in that range is blocked.
        return attemptedCount < optional.max
    }

    class TestSection {

        @SerializedName("title")
        val title: String = ""

        @SerializedName("description")
        var description: String? = null

        @SerializedName("instructions")
        var instructions: String? = null

        @SerializedName("timeAllotted")
        var timeAllotted: Long = 0

        @SerializedName("maxMarks")
        var maxMarks: Double = 0.0

        @SerializedName("maxNegMarks")
        var maxNegMarks: Double = 0.0

        @SerializedName("optional")
        val optional: List<OptionalRange> = emptyList()

        @SerializedName("questions")
        val questions: List<TestQuestion> = emptyList()

        class OptionalRange {

            @SerializedName("start")
            val start: Int = 0

            @SerializedName("end")
            val end: Int = 0

            @SerializedName("max")
            val max: Int = 0

            override fun toString(): String {
                return "Optional(start=$start, end=$end, max=$max)"
            }

            // Compares by value over start, end and max, and hashCode uses the same three fields.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OptionalRange) return false

                if (start != other.start) return false
                if (end != other.end) return false
                return max == other.max
            }

            override fun hashCode(): Int {
                var result = start
                result = 31 * result + end
                result = 31 * result + max
                return result
            }
        }
    }
}
