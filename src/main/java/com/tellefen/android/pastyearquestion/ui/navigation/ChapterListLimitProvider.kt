/*
 * On each call, returns the years of the loaded chapter, or an empty list when no chapter value is
 * present; when maxYear is positive, only the first maxYear years are kept.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import app.exam.Chapter

class ChapterListLimitProvider(
    private val maxYear: MutableState<Int>,
    private val chapter: MutableState<UiState<Chapter, ServiceException>>
) : Function0<List<Int>> {
    override fun invoke(): List<Int> {
        val data = chapter.value.value
        val list = data?.years ?: emptyList()
        // Example: maxYear 3 with five years gives the range 0..2, so the first three years; with
        // no years, the range is empty and the result is empty.
        return if (maxYear.value > 0) {
            (0 until maxYear.value.coerceAtMost(list.size)).takeUnless {
                it.isEmpty()
            }?.let {
                list.subList(it.first, it.last + 1).toList()
            } ?: emptyList()
        } else {
            list
        }
    }
}
