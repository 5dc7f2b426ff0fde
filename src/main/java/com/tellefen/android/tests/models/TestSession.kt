/*
 * Saved, Gson-mapped progress through one test: time spent, language, last question, a UserState
 * map keyed by question id, and a strict flag that decides back presses.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TestSession(
  @SerializedName("testId") var testId: String = "",
  @SerializedName("timeSpent", alternate = ["time_spent"]) var timeSpent: Long = 0,
  @SerializedName("language", alternate = ["last_lang"]) var languagePreference: String = "en",
  @SerializedName("lastQuestionId") var lastQuestionId: String? = null,
  @SerializedName("state") val state: MutableMap<String, TestQuestion.UserState> = mutableMapOf(),
  @SerializedName("layout") var layout: Int = 0,
  @SerializedName("lastAttempted") val lastAttempted: Date = Date(),
  @SerializedName("metadata") val metadata: Metadata = Metadata(),
) {
  /**
   * True once time spent reaches the allotted time; for example, 3600 allotted and 3600 spent
   * gives zero, which counts as up.
   */
  fun isTimeUp(test: TestWithSections): Boolean {
    return (test.timeAllotted - timeSpent) <= 0
  }

  /** A strict test cannot be left with back; the press is taken here. */
  fun handleBackPress(test: TestWithSections): Boolean = metadata.isStrict

  data class Metadata(@SerializedName("isStrict") val isStrict: Boolean = false)
}
