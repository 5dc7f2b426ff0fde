package com.tellefen.android.pastyearquestion.models

/**
 * A quiz's questions in order, group after group (the same objects the groups hold).
 */
fun List<PastYearQuestionGroup>.toQuestions(): List<PastYearQuestion> = flatMap { it.questions }
