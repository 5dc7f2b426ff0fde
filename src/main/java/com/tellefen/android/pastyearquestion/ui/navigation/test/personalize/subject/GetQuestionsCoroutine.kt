/*
 * Loads past-year question groups for the selected subjects and publishes them through
 * subjectsResult: first loading, then success or error. It keeps only the chapterSelections
 * entries whose subject is in subjectList. It then fetches each remaining subject's groups in turn
 * from its ChapterViewModel, prefixes each title with the subject name, and concatenates all the
 * groups. A ServiceException from any fetch discards the groups gathered so far and reports an
 * error.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.exam.Subject
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel
import quiz.request.QuestionSearchRequest

suspend fun MultipleSubjectsFragment.ViewModel.getQuestions() {
    subjectsResult.value = UiState.loading()
    try {
        // A LinkedHashMap keeps the iteration order of chapterSelections, so the final list
        // follows that order subject by subject.
        val linkedHashMap = LinkedHashMap<Subject, ChapterViewModel>()
        val chapterSelections = chapterSelections
        val subjectList = subjectList
        // Keep only the chapter selections of subjects that are currently selected
        for (mutableEntry in chapterSelections) {
            if (subjectList.value.contains(mutableEntry.key)) {
                linkedHashMap[mutableEntry.key] = mutableEntry.value
            }
        }
        val subjectQuestionGroupList = ArrayList<PastYearQuestionGroup>()
        for (mutableEntry in linkedHashMap.entries) {
            val chapterViewModel = mutableEntry.value
            var query: String =
                if (selectedCount.value == 0) "chapter" else "type"
            val list = chapterViewModel.fetchQuestions(
                query,
                QuestionSearchRequest.PageParams(
                    chapterViewModel.lastFetchTime,
                    chapterViewModel.lastUpdateTime
                )
            )
            val arrayList =
                ArrayList<PastYearQuestionGroup>(if (list is Collection<*>) list.size else 10)
            // Prefix each group's title with its subject's name
            for (pastYearQuestionGroup in list) {
                // For example, subject "Physics" and group "Optics" give the title "Physics:
                // Optics".
                query = "${(mutableEntry.key as Subject).title}: ${pastYearQuestionGroup.title}"
                arrayList.add(pastYearQuestionGroup.copy(title = query))
            }
            subjectQuestionGroupList.addAll(arrayList)
        }
        subjectsResult.value = UiState.success(subjectQuestionGroupList)
    } catch (serviceException: ServiceException) {
        subjectsResult.value = UiState.error(serviceException)
    }
}
