/*
 * Holds Gson-mapped metadata for a test: its descriptive text, its limits on time, marks and
 * attempts, its flags, its go-live date and its languages. It is open so that TestWithSections can
 * add the section list.
 */
package com.tellefen.android.tests.models

import java.util.Date
import com.google.gson.annotations.SerializedName

open class TestInfo {

    @SerializedName("description")
    var description: String? = null

    @SerializedName("instructions")
    var instructions: String? = null

    @SerializedName("syllabus")
    var syllabus: String? = null

    @SerializedName("timeAllotted")
    var timeAllotted: Long = 0

    @SerializedName("totalQuestions")
    var totalQuestions: Int = 0

    @SerializedName("maxMarks")
    var maxMarks: Double = 0.0

    @SerializedName("maxNegMarks")
    var maxNegMarks: Double = 0.0

    @SerializedName("maxAttempt")
    var maxAttempt: Int = 0

    @SerializedName("isAnalysisDeletable")
    var isAnalysisDeletable: Boolean = false

    @SerializedName("liveAt")
    var liveAt: Date? = null

    @SerializedName("isPremium")
    var isPremium: Boolean = false

    @SerializedName("difficulty")
    var difficulty: String? = null

    /**
     * This is a val, but Gson still fills it, because Gson sets fields reflectively.
     */
    @SerializedName("testId")
    val testId: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("languages")
    val languages: List<String> = emptyList()
}
