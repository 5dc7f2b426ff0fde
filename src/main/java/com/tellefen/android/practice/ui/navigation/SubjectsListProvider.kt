/*
 * Returns a lambda that reads the UiState on each call, giving its list, or an empty list when it
 * holds none.
 */
package com.tellefen.android.practice.ui.navigation

import app.exam.Subject
import com.tellefen.android.core.ui.UiState

fun SubjectsListProvider(data: androidx.compose.runtime.State<UiState<List<Subject>, Exception>>): () -> List<Subject> {
    val db: () -> List<Subject> = {
        data.value.value ?: emptyList()
    }
    return db
}
