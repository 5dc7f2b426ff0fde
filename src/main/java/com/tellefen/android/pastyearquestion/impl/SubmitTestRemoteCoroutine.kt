/*
 * Sends a locally stored test to the remote API by building a SubmitTestRequest from the
 * TestEntity fields and calling createTest through the shared EGPastQuestion instance.
 */
package com.tellefen.android.pastyearquestion.impl

import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import quiz.request.SubmitTestRequest
import util.AndroidExtensions

/**
 * Titles are cut to at most 240 characters, so a 300-character title sends its first 240; the
 * second argument is 1 when forceRemote is set or the device is online, else 0.
 */
@Suppress("RemoveExplicitTypeArguments")
internal suspend fun TestsImpl.submitTestRemote(
    test: TestEntity,
    forceRemote: Boolean
) = EGPastQuestion.instance.api.createTest(
    SubmitTestRequest(
        test.id,
        test.title.substring(0, test.title.length.coerceAtMost(240)),
        test.groups,
        test.duration,
        test.userStates,
        test.settings,
        test.category,
        test.duration.totalTime,
        test.createdAt
    ),
    if (forceRemote || AndroidExtensions.isOnline()) 1
    else 0
)
