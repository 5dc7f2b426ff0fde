package com.tellefen.android.tests.models

/**
 * The questions of section [position] whose user state passes [keep], each paired with its place
 * in the whole test.
 */
fun TestAttempt.sectionQuestions(
    position: Int,
    keep: (TestQuestion.UserState) -> Boolean,
): List<Pair<Int, TestQuestion>> {
    val offset = test.sections.take(position).sumOf { it.questions.size }
    return test.sections[position].questions
        .mapIndexed { index, question -> offset + index to question }
        .filter { (_, question) -> keep(state[question.questionId] ?: TestQuestion.UserState()) }
}

fun TestAttempt.findCorrectQuestions(position: Int) =
    sectionQuestions(position) { it.isAttempted() && it.isRight }

fun TestAttempt.findWrongQuestions(position: Int) =
    sectionQuestions(position) { it.isAttempted() && !it.isRight }

fun TestAttempt.findUnattemptedQuestions(position: Int) =
    sectionQuestions(position) { !it.isAttempted() }

/** Every attempted and wrongly answered question of the test, in test order. */
fun TestAttempt.findIncorrectQuestions(): List<TestQuestion> =
    test.sections.flatMap { it.questions }
        .filter { state[it.questionId]?.let { s -> s.isAttempted() && !s.isRight } == true }
