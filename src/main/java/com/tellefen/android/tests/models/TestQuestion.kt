/*
 * Records each question's answer state and turns a map of those states, keyed by question id, into
 * performance totals or preview groups. UserState holds what the user did, and its isAttempted
 * check picks the branch for every question in the three suspend functions below. Each of those
 * functions runs on Dispatchers.Default and uses a fresh UserState when a question has no entry,
 * so missing questions count as not attempted. The section version also drops the excess questions
 * of optional groups from the allotted totals. Both performance versions finish by passing
 * calculateAccuracy's result to withAccuracy.
 */
package com.tellefen.android.tests.models

import com.tellefen.android.core.models.QuestionState
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.testanalysis.Question

/**
 * Question model with state tracking for test-taking.
 */
class TestQuestion : Question() {

  @SerializedName("from")
  var from: String? = null

  var position: Int = 0

  var sectionIndex: Int = 0

  /**
   * Gson reads each field under its short name or its long alternate; the defaults give an unseen,
   * unanswered state with zero marks and zero time.
   */
  data class UserState(
    @SerializedName("ir", alternate = ["isRight"]) var isRight: Boolean = false,
    @SerializedName("ts", alternate = ["timeSpent"]) var timeSpent: Long = 0,
    @SerializedName("st", alternate = ["state"]) var state: QuestionState = QuestionState.NOT_SEEN,
    @SerializedName("ip", alternate = ["input"]) var input: String? = "",
    @SerializedName("si", alternate = ["selectedIndex"]) var selectedIndex: MutableList<Int> =
      mutableListOf(),
    @SerializedName("ma", alternate = ["marksAllotted"]) var marks: Double = 0.0,
    @SerializedName("nma", alternate = ["negMarksAllotted"]) var negativeMarks: Double = 0.0,
  ) {
    /**
     * ATTEMPTED_MARKED counts as both attempted and marked, so one question can be true here and
     * in isMarked at the same time.
     */
    fun isAttempted(): Boolean =
      state == QuestionState.ANSWERED ||
        state == QuestionState.ATTEMPTED ||
        state == QuestionState.ATTEMPTED_MARKED

    fun isMarked(): Boolean =
      state == QuestionState.MARKED || state == QuestionState.ATTEMPTED_MARKED
  }

  companion object {

    /**
     * Same check as UserState.isMarked, but taking the state as an argument.
     */
    fun isMarked(userState: UserState): Boolean =
      userState.state == QuestionState.MARKED ||
        userState.state == QuestionState.ATTEMPTED_MARKED
  }
}

/**
 * Computes performance statistics for a test section.
 * Unattempted questions do NOT subtract negative marks.
 */
suspend fun TestWithSections.TestSection.getPerformance(
  state: Map<String, TestQuestion.UserState>
): TestAnalysisPerformance = withContext(Dispatchers.Default) {
  var right = 0
  var wrong = 0
  var not = 0
  var attempted = 0L
  var timeSpent = 0L
  var timeAllotted = 0L
  var marksSecured = 0.0
  var marks = 0.0
  var negMarksSecured = 0.0
  var negMarks = 0.0

  // Starts at the full question count and is reduced below for each optional group.
  var questions = this@getPerformance.questions.size

  this@getPerformance.questions.forEach { q ->
    val userState = state[q.questionId] ?: TestQuestion.UserState()
    // Only attempted questions add to the secured totals: a right answer adds its marks, a wrong
    // one its negative marks; allotted marks, allotted time and time spent are added for every
    // question.
    if (userState.isAttempted()) {
      if (userState.isRight) {
        right += 1
        marksSecured += userState.marks
      } else {
        wrong += 1
        negMarksSecured += userState.negativeMarks
      }
      attempted += 1
    } else {
      not += 1
    }
    marks += q.marks
    timeAllotted += q.timeAllotted
    timeSpent += userState.timeSpent
    negMarks += q.negMarks
  }

  // Leave out the excess questions of each optional group, taken from the end of its range
  optional.forEach {
    // For a group with start 10, end 14 and max 3, count is 5, so the last two questions (indices
    // 13 and 14) come off the question count and the allotted totals; count - max must not be
    // negative, since takeLast rejects a negative n.
    val count = it.end - it.start + 1
    val excessQuestions = this@getPerformance.questions
      .filterIndexed { index, _ -> index in it.start..it.end }
      .takeLast(count - it.max)
    questions -= count - it.max
    excessQuestions.forEach { eq ->
      marks -= eq.marks
      negMarks -= eq.negMarks
      timeAllotted -= eq.timeAllotted
    }
  }

  val performance =
    TestAnalysisPerformance(
      timeSpent,
      timeAllotted,
      questions,
      attempted,
      right,
      wrong,
      not,
      marksSecured,
      marks,
      negMarksSecured,
      negMarks
    )

  performance.withAccuracy(performance.calculateAccuracy())
}

/**
 * Calculates overall performance from a list of questions and their user states.
 */
suspend fun List<TestQuestion>.getPerformance(
  state: Map<String, TestQuestion.UserState>
): TestAnalysisPerformance = withContext(Dispatchers.Default) {
  var total = 0
  var timeSpent: Long = 0
  var timeAllotted: Long = 0
  var marked = 0L
  var not = 0
  var right = 0
  var wrong = 0
  var marksSecured = 0.0
  var marksAllotted = 0.0
  var negMarksSecured = 0.0
  var negMarksAllotted = 0.0

  forEach {
    // Same tally as the section version but with no optional-group trimming, so total ends equal
    // to the list size.
    val userState = state[it.questionId] ?: TestQuestion.UserState()
    if (userState.isAttempted()) {
      if (userState.isRight) {
        right += 1
        marksSecured += userState.marks
      } else {
        negMarksSecured += userState.negativeMarks
        wrong += 1
      }
      marked += 1
    } else {
      not += 1
    }

    total += 1
    marksAllotted += it.marks
    timeAllotted += it.timeAllotted
    timeSpent += userState.timeSpent
    negMarksAllotted += it.negMarks
  }

  TestAnalysisPerformance(
    timeSpent,
    timeAllotted,
    total,
    marked,
    right,
    wrong,
    not,
    marksSecured,
    marksAllotted,
    negMarksSecured,
    negMarksAllotted
  ).let { performance ->
    performance.withAccuracy(performance.calculateAccuracy())
  }
}

/**
 * Groups questions by correctness for preview display.
 * Returns LinkedHashMap with keys "Correct (N)", "Wrong (N)", "Not Attempted (N)",
 * leaving out empty groups.
 */
suspend fun List<TestQuestion>.getPreviewGroups(
  state: Map<String, TestQuestion.UserState>
): Map<String, List<TestQuestion>> = withContext(Dispatchers.Default) {
  val right = mutableListOf<TestQuestion>()
  val wrong = mutableListOf<TestQuestion>()
  val not = mutableListOf<TestQuestion>()

  forEach {
    val userState = state[it.questionId] ?: TestQuestion.UserState()
    if (userState.isAttempted()) {
      if (userState.isRight) right.add(it) else wrong.add(it)
    } else {
      not.add(it)
    }
  }

  // LinkedHashMap keeps insertion order, so the groups come out as correct, wrong, then not
  // attempted, each with its size in the key.
  LinkedHashMap<String, List<TestQuestion>>().apply {
    if (right.isNotEmpty()) put("Correct (${right.size})", right)
    if (wrong.isNotEmpty()) put("Wrong (${wrong.size})", wrong)
    if (not.isNotEmpty()) put("Not Attempted (${not.size})", not)
  }
}
