/*
 * Rebuilds the personalize view model from the bookmarked question groups. Items gets the
 * bookmarked groups themselves, and queue gets new group objects built from each title and
 * question list. A State holding the question count, the summed marks and the summed time is
 * posted last, after both lists are refilled.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import store.BookmarkHelper
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.toQuestions
import java.util.ArrayList

internal suspend fun PersonalizeFragment.PersonalizeViewModel.prepare() {
    val bookmark = BookmarkHelper.questions()
    var questionCount = 0
    var totalMarks = 0.0
    var totalTime = 0L
    val filteredItems = ArrayList<PastYearQuestionGroup>()
    val queueList = ArrayList<PastYearQuestionGroup>()
    filteredItems.addAll(bookmark)
    // The queue gets its own copies of the groups.
    val tempInQueue = ArrayList<PastYearQuestionGroup>(bookmark.size)
    for (q in bookmark) {
        tempInQueue.add(PastYearQuestionGroup(q.title, q.questions))
    }
    queueList.addAll(tempInQueue)
    // With two questions worth 4.0 marks each and times of 60 and 90, the posted state is (2, 8.0,
    // 150); with no bookmarks it is (0, 0.0, 0) and both lists end up empty.
    val questions = filteredItems.toQuestions()
    for (q in questions) {
        questionCount += 1
        totalMarks += q.marks
        totalTime += q.timeAllotted
    }
    // Both lists are cleared before they are refilled, so nothing from an earlier call remains.
    this@prepare.items.clear()
    this@prepare.items.addAll(filteredItems)
    this@prepare.queue.clear()
    this@prepare.queue.addAll(queueList)
    this@prepare.state.postValue(PersonalizeFragment.PersonalizeViewModel.State(questionCount, totalMarks, totalTime))
}
