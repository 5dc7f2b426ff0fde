package com.tellefen.android.pastyearquestion.models

/**
 * One group's share of a test (a paper, chapter, subject, question type or marks): its questions
 * and their counts, marks and times.
 */
class GroupAnalysis(
    private val title: String,
    private val score: Double,
    private val totalMarks: Double,
    private val incorrectMarks: Double,
    private val negMarks: Double,
    private val timeAllotted: Long,
    private val timeSpent: Long,
    private val accuracy: Double,
    private val questionsCount: Int,
    private val attemptedQuestions: Int,
    private val incorrectQuestions: Int,
    private val correctQuestions: Int,
    private val unattemptedQuestions: Int,
    val questions: List<PastYearQuestion>
) {
    fun title() = title
    fun positiveMarks() = score
    fun negativeMarks() = incorrectMarks
    fun totalMarks() = totalMarks
    fun timeLimit() = timeAllotted
    fun timeTaken() = timeSpent
    fun accuracy() = accuracy
    fun questionCount() = questionsCount
    fun attemptedCount() = attemptedQuestions
    fun wrongCount() = incorrectQuestions
    fun correctCount() = correctQuestions
    fun unattemptedCount() = unattemptedQuestions
}
