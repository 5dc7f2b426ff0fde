package com.tellefen.android.design.compose

import androidx.compose.runtime.MutableState
import app.core.AppConfig
import com.tellefen.android.core.services.app.AppService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import models.Notice
import models.NoticeRequest

// Loads the notices of every space; on failure it reports the error and retries after two seconds while the scope is active.
private suspend fun CoroutineScope.fetchAppSpaceNotices(
    spaceId: Array<String>,
    level: Notice.Level,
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
                        topic = exam ?: NoticeRequest.TopicInfo(0)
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
