package com.tellefen.android.theory.ui

import androidx.compose.runtime.l1_2
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlin.jvm.internal.Lambda

class NotesListContent(
  private val dataState: l1_2<UiState<List<ViewNotesFragment.NoteItem>, ServiceException>>,
  private val enabledShape: s.h_2,
  private val fragment: ViewNotesFragment.NavFragment
) : Lambda<Unit>(1), (androidx.compose.foundation.lazy.q0_2) -> Unit {
    override fun invoke(listScope: androidx.compose.foundation.lazy.q0_2) {
        // Both the state value and its data must be non-null, otherwise this throws
        // NullPointerException.
        val items = dataState.value!!.data!!
        // Key, content type and item content all index the same list captured here, so they agree
        // on size and order.
        listScope.d(items.size, ItemKeyLambda(items), ItemContentTypeLambda(items),
            androidx.compose.runtime.internal.b_2.c(-632812321, NoteItemContent(items, enabledShape, fragment), true))
    }
}
