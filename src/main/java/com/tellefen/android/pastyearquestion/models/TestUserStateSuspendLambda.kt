/*
 * Builds a map from question id to that question's current user state, walking groups and their
 * questions in order; the map is the returned value.
 */
package com.tellefen.android.pastyearquestion.models

import app.testanalysis.Question
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

suspend fun List<PastYearQuestionGroup>.getTestUserState() =
    mutableMapOf<String, Question.UserState>().also { map ->
        mutableListOf<TestEntity.TestPaperGroup>().also { groups ->
            forEach { group ->
                groups.add(
                    TestEntity.TestPaperGroup(title = group.title).apply {
                        questionIds =
                            group.questions.map {
                                // When a question id appears more than once, the later question's
                                // user state replaces the earlier entry.
                                it.questionId.also { questionId ->
                                    map[questionId] = it.userState
                                }
                            }
                    }
                )
            }
        }
    }
