/*
 * Holds a test's score breakdown as parsed by Gson and derives accuracy from it. calculateAccuracy
 * works out the percentage from the correct and attempted counts. withAccuracy returns an
 * otherwise identical copy that carries the given accuracy, so the two can be chained to fill in
 * the field.
 */
package com.tellefen.android.tests.models

import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.google.gson.annotations.SerializedName

data class TestAnalysisPerformance(

    @SerializedName("timeSpent")
    val timeSpent: Long = 0L,

    @SerializedName("maxTime")
    val maxTime: Long = 0L,

    @SerializedName("totalQuestions")
    val totalQuestions: Int = 0,

    @SerializedName("attempted")
    val attempted: Long = 0L,

    @SerializedName("correct")
    val correct: Int = 0,

    @SerializedName("wrong")
    val wrong: Int = 0,

    @SerializedName("none")
    val none: Int = 0,

    @SerializedName("marks")
    val marks: Double = 0.0,

    @SerializedName("maxMarks")
    val maxMarks: Double = 0.0,

    @SerializedName("negMarks")
    val negMarks: Double = 0.0,

    @SerializedName("maxNegMarks")
    val maxNegMarks: Double = 0.0,

    @SerializedName("accuracy")
    val accuracy: Double = 0.0,
) {

    /**
     * Gives the same result as copy(accuracy = accuracy) and leaves this instance unchanged.
     */
    fun withAccuracy(accuracy: Double) = TestAnalysisPerformance(
        timeSpent = timeSpent,
        maxTime = maxTime,
        totalQuestions = totalQuestions,
        attempted = attempted,
        correct = correct,
        wrong = wrong,
        none = none,
        marks = marks,
        maxMarks = maxMarks,
        negMarks = negMarks,
        maxNegMarks = maxNegMarks,
        accuracy = accuracy
    )

    /**
     * Divides correct by attempted, multiplies by 100, then passes the result through
     * formatDoubleTwoDecimals and parses it back. With zero attempts the result is 0.0 and no
     * division happens. For example, 7 correct out of 9 attempted gives about 77.78.
     */
    fun calculateAccuracy() = attempted.takeIf {
        it > 0L
    }?.let {
        correct.toDouble() / it.toDouble() * 100.0
    }?.formatDoubleTwoDecimals()?.toDouble() ?: 0.0
}
