/*
 * Wipes the saved paper session and the stored question groups, then empties the home view model's
 * start-test event and list to match.
 */
package com.tellefen.app.common

import androidx.core.content.edit
import storage.sharedPreferences
import store.BookmarkHelper

class ClearSavedQuestions(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.updateViewModel

        // 🔥 stored data clear
        val preferences = sharedPreferences("pq-mng-v1")
        preferences.edit {
            // Writing null removes the entry that LoadSavedPaperTask reads, so the next load
            // returns no session.
            putString("ls", null)
        }

        BookmarkHelper.setQuestions(emptyList())

        // 🔥 UI reset
        viewModel.startTestEvent.value = null
        viewModel.data.value = emptyList()
    }
}
