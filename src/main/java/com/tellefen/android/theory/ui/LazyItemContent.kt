/*
 * Draws one subject row of the lazy list. It looks up the subject by index and wraps
 * SubjectItemContent in a full-width Surface. The fragment is passed through so that the row's
 * button can navigate.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.exam.Subject

class LazyItemContent(
    private val items: List<Subject>,
    private val fragment: SubjectsFragment
) {

    @Composable
    fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 must be below items.size, which holds because the builder passes the same list's size
        // as the item count.
        val subject = items[p2]
        Surface(modifier = Modifier.fillMaxWidth()) {
            SubjectItemContent(subject, fragment)
        }
    }
}
