/*
 * Returns each paper title in the group once, in first-seen order; a group with no questions gives
 * an empty list.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup

fun collectPaperNames(group: PastYearQuestionGroup): List<String> = group.questions.map {
    it.paperTitle
}.distinct()
