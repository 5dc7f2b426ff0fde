/*
 * Builds a two-level breakdown of a test attempt's questions and publishes it to groupsState. It
 * first collects the questions from one section or from all sections. It then buckets them by a
 * first key and splits each bucket again by a second key. At both levels it computes performance
 * and preview groups against the attempt's state. The finished list is posted as a success
 * UiState, and nothing is posted when the type is not handled.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import app.testanalysis.typeLabel
import com.tellefen.android.core.extensions.toSlug
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.getPerformance
import com.tellefen.android.tests.models.getPreviewGroups
import com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisGroupFragment.TestAnalysisViewModel.Group
import com.neetcare.neetquestion.R

// Groups by 1 = chapter, 2 = question type, 3 = subject, 4 = marks; any other type leaves the state untouched
suspend fun TestAnalysisGroupFragment.TestAnalysisViewModel.prepareAnalysis(position: Int, analysis: TestAttempt, type: Int) {
    // A position of -1 takes every section in section order; any other value indexes sections
    // directly, so an out-of-range position throws before anything is posted.
    val questions = mutableListOf<TestQuestion>()
    if (position == -1)
        analysis.test.sections.forEach { section -> questions.addAll(section.questions) }
    else
        questions.addAll(analysis.test.sections[position].questions)
    // The same state feeds every getPerformance and getPreviewGroups call, so all groups at both
    // levels are scored against one attempt state.
    val state = analysis.state
    val groups = mutableListOf<Group>()
    when (type) {
        1 -> {
            // Chapters are deduplicated and then sorted, so chapter groups come out in sorted
            // order, while the question types inside each chapter keep their first-seen order from
            // toSet.
            val chapters = questions.map { it.chapter }.toSet().sorted()
            chapters.forEach { chapter ->
                val chapterQuestions = questions.filter { it.chapter == chapter }
                val subGroups = mutableListOf<Group>()
                val chapterQuestionTypes = chapterQuestions.map { it.type }.toSet()
                chapterQuestionTypes.forEach { chapterQuestionType ->
                    val chapterTypeQuestions = chapterQuestions.filter { it.type == chapterQuestionType }
                    val performance = chapterTypeQuestions.getPerformance(state)
                    val previewGroups = chapterTypeQuestions.getPreviewGroups(state)
                    // Inner groups get 0 as their label resource and no nested subgroups, so they
                    // are the leaves of the tree.
                    subGroups.add(Group(chapterQuestionType.typeLabel(), performance, 0, questions = previewGroups))
                }
                // The outer group's figures are computed from all of the chapter's questions
                // directly rather than combined from its subgroups.
                val performance = chapterQuestions.getPerformance(state)
                val previewGroups = chapterQuestions.getPreviewGroups(state)
                groups.add(Group(chapter.toSlug(), performance, R.string.test_question_types,subGroups, previewGroups))
            }
        }
        2 -> {
            val questionTypes = questions.map { it.type }.toSet()
            // This lambda parameter shadows the function's type argument for the rest of this
            // branch.
            questionTypes.forEach { type ->
                val typeQuestions = questions.filter { it.type == type }
                val subGroups = mutableListOf<Group>()
                val subjectOrChapters = (if (position == -1) typeQuestions.map { it.subject } else typeQuestions.map { it.chapter }).toSet()
                subjectOrChapters.forEach { subjectOrChapter ->
                    val sjcQuestions = typeQuestions.filter { if (position == -1) it.subject == subjectOrChapter else it.chapter == subjectOrChapter }
                    val performance = sjcQuestions.getPerformance(state)
                    val previewGroups = sjcQuestions.getPreviewGroups(state)
                    subGroups.add(Group(subjectOrChapter.toSlug(), performance, 0, questions = previewGroups))
                }
                val performance = typeQuestions.getPerformance(state)
                val previewGroups = typeQuestions.getPreviewGroups(state)
                groups.add(Group(type.typeLabel(), performance, if (position == -1) R.string.test_subjects else R.string.test_chapters, subGroups, previewGroups))
            }
        }
        3 -> {
            // Subjects keep first-seen order because this set is not sorted, unlike the chapters
            // listed under each subject.
            val subjects = questions.map { it.subject }.toSet()
            subjects.forEach { subject ->
                val subjectQuestions = questions.filter { it.subject == subject }
                val subGroups = mutableListOf<Group>()
                val subjectChapters = subjectQuestions.map { it.chapter }.toSet().sorted()
                subjectChapters.forEach { chapter ->
                    val chapterQuestions = subjectQuestions.filter { it.chapter == chapter }
                    val performance = chapterQuestions.getPerformance(state)
                    val previewGroups = chapterQuestions.getPreviewGroups(state)
                    subGroups.add(Group(chapter.toSlug(), performance, 0, questions = previewGroups))
                }
                val performance = subjectQuestions.getPerformance(state)
                val previewGroups = subjectQuestions.getPreviewGroups(state)
                groups.add(Group(subject.toSlug(), performance, R.string.test_chapters, subGroups, previewGroups))
            }
        }
        4 -> {
            // Each distinct marks value forms one group; for example, questions worth 4, 4 and 1
            // yield the groups "Marks 4" and then "Marks 1", in first-seen order.
            val marksList = questions.map { it.marks }.toSet()
            marksList.forEach { marks ->
                val marksQuestions = questions.filter { it.marks == marks }
                val subGroups = mutableListOf<Group>()
                val subjectOrChapters = (if (position == -1) marksQuestions.map { it.subject } else marksQuestions.map { it.chapter }).toSet()
                subjectOrChapters.forEach { subjectOrChapter ->
                    val sjcQuestions = marksQuestions.filter { if (position == -1) it.subject == subjectOrChapter else it.chapter == subjectOrChapter }
                    val performance = sjcQuestions.getPerformance(state)
                    val previewGroups = sjcQuestions.getPreviewGroups(state)
                    subGroups.add(Group(subjectOrChapter.toSlug(), performance, 0, questions = previewGroups))
                }
                val performance = marksQuestions.getPerformance(state)
                val previewGroups = marksQuestions.getPreviewGroups(state)
                groups.add(Group("Marks $marks", performance, if (position == -1) R.string.test_subjects else R.string.test_chapters, subGroups, previewGroups))
            }
        }
        else -> return
    }
    // This line is reached only for types 1 to 4, because the else branch returns first. An empty
    // question list still posts a success with an empty list.
    groupsState.postValue(UiState.success(groups))
}
