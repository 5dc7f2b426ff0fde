/*
 * Maps a list index to a string key by passing the subject at that index to SubjectKeySelector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.exam.Subject

internal class ItemKeySelector(
    private val items: List<Subject>
) : (Int) -> String {
    override fun invoke(index: Int): String {
        return SubjectKeySelector(items[index])
    }
}
