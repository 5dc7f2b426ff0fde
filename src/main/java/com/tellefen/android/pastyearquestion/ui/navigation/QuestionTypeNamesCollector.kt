/*
 * Returns each question type in the group once, in first-seen order, with duplicates found by
 * equals.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

fun collectQuestionTypeNames(group: PastYearQuestionGroup): List<QuestionType> = group.questions.map {
    it.type
}.distinct()
