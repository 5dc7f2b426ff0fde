/*
 * Extends an analysis with the full sectioned test and a user state for each question, keyed by
 * question id.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

class TestAttempt : TestAnalysis() {

    @SerializedName("test")
    val test: TestWithSections = TestWithSections()

    @SerializedName("state")
    val state: Map<String, TestQuestion.UserState> = emptyMap()
}
