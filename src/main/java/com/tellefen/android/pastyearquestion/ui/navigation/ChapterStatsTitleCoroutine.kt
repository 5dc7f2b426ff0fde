/*
 * Sets the hosting activity's action bar title to the chapter title followed by " - Statistics",
 * as a suspend block that can be launched in a coroutine scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.CoroutineScope
import app.exam.Chapter

class ChapterStatsTitleCoroutine(
    private val fragment: ChapterPYQStatsFragment,
    private val chapterDelegate: State<UiState<Chapter, ServiceException>>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The chapter is read from the state when the block runs, not when the object is built; if the
     * activity has no support action bar, nothing changes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.requireActivity() as AppCompatActivity)
            .supportActionBar?.title = "${chapterDelegate.value.value?.title} - Statistics"
    }

}
