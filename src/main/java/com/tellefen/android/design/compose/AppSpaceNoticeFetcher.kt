package com.tellefen.android.design.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.core.AppConfig
import com.tellefen.android.core.services.app.EGAppService as AppService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import models.Notice
import models.NoticeRequest

/**
 * The notices of the given spaces as a flow: one list, emitted once every space has answered.
 */
fun AppSpaceNoticeFetcher(
    spaceId: Array<out String>,
    level: Notice.Level?,
    exam: NoticeRequest.TopicInfo?
): Flow<List<Notice>> = flow {
    val notices = mutableStateOf<List<Notice>>(emptyList())
    coroutineScope { fetchAppSpaceNotices(spaceId, level, exam, notices) }
    emit(notices.value)
}

// Loads the notices of every space; on failure it reports the error and retries after two seconds while the scope is active.
private suspend fun CoroutineScope.fetchAppSpaceNotices(
    spaceId: Array<out String>,
    level: Notice.Level?,
    exam: NoticeRequest.TopicInfo?,
    notices: MutableState<List<Notice>>
) {
    while (this.isActive) {
        try {
            // The list is set only after every space has answered. If any space fails, the partial
            // results are dropped and the retry fetches all spaces again. No spaces gives an empty
            // list.
            notices.value = spaceId.flatMap {
                AppService.getSpaceNotices(
                    it,
                    NoticeRequest(
                        level = level,
                        topic = exam ?: NoticeRequest.TopicInfo()
                    )
                )
            }
            break
        } catch (e: Exception) {
            AppConfig.ErrorReporter.reportError(e)
            delay(2000)
        }
    }
}
