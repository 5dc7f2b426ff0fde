/*
 * Fills a LazyListScope with one drawer row per NavItem in the current successful state, keyed and
 * typed by ItemKeyLambda and ItemContentTypeLambda and drawn by NoteItemContent.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

class NotesListContent(
  private val dataState: State<UiState<List<ViewNotesFragment.NavItem>, ServiceException>?>,
  private val enabledShape: RoundedCornerShape,
  private val fragment: ViewNotesFragment.NavFragment
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // A null state or data throws NullPointerException here.
        val items = dataState.value!!.data!!
        // LazyColumn rejects duplicate keys.
        listScope.items(items.size, ItemKeyLambda(items), ItemContentTypeLambda(items)) { index ->
            NoteItemContent(items, enabledShape, fragment, index)
        }
    }
}
