/*
 * Holds the settings and progress of one past-year question session as a Gson-mapped data class,
 * with derived checks for paper-wise, test and review modes. Each SerializedName value is the key
 * written out, while alternate keys are also accepted when reading, so both camelCase and
 * snake_case input fill the same field.
 */
package com.tellefen.android.pastyearquestion.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Some keys differ from the property names: viewPagerPosition is written as lastViewPagerPosition
 * and paperId as paper.
 */
data class PastYearQuestionSession(
    @SerializedName("metaId") val metaId: String? = null,
    @SerializedName(
        value = "title",
        alternate = ["name"]
    ) var title: String = "",


    @SerializedName(
        value = "isTest",
        alternate = ["is_test"]
    ) var isTest: Boolean = false,
    @SerializedName(
        value = "timeSpent",
        alternate = ["time_spent"]
    ) var timeSpent: Long = 0,
    @SerializedName(
        value = "maxTime",
        alternate = ["max_time"]
    ) var maxTime: Long = 0,


    @SerializedName(
        value = "testType",
        alternate = ["test_type"]
    ) var testType: String = "chapterWise",
    @SerializedName(
        value = "languagePreference",
        alternate = ["last_lang"]
    ) var languagePreference: String = "en",
    @SerializedName(
        value = "lastViewPagerPosition",
        alternate = ["view_pager_position"]
    ) var viewPagerPosition: Int = 0,


    @SerializedName("country") val country: String? = null,
    @SerializedName("examGroup") val examGroup: String? = null,
    @SerializedName("exam") var exam: String? = null,
    @SerializedName("subject") var subject: String? = null,
    @SerializedName("chapter") var chapter: String? = null,
    @SerializedName("paper") var paperId: String? = null,
    @SerializedName(
        value = "paperTitle",
        alternate = ["paper_title"]
    ) var paperTitle: String? = null,
    @SerializedName(
        value = "isTimesUp",
        alternate = ["timesUp"]
    ) var isTimesUp: Boolean = false,


    @SerializedName("layout") var layout: Int = 0,
    @SerializedName("isStrict") var isStrict: Boolean = false,
    @SerializedName("lastPaused") var lastPaused: Date? = null
) {
    // True only for testType "paperWise" or "paperWisePersonalized"; the default "chapterWise"
    // gives false.
    val isPaperWise get() = testType == "paperWise" || testType == "paperWisePersonalized"

    fun isTestMode() = isTest

    // Review mode follows isTimesUp alone, whatever isTest holds.
    fun isReviewMode() = isTimesUp
}
