/*
 * Turns each question group into a TestPaperGroup holding its title and question ids, one record
 * per group in the same order.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal suspend fun List<PastYearQuestionGroup>.getTestGroups() =
    mutableListOf<TestEntity.TestPaperGroup>().also { groups ->
        forEach { group ->
            groups.add(
                TestEntity.TestPaperGroup(title = group.title).apply {
                    questionIds = group.questions.map { it.questionId }
                }
            )
        }
    }
