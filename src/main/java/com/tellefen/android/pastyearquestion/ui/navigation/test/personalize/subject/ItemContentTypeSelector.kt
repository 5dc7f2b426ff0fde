/*
 * Maps a list index to a content type by passing the subject at that index to
 * NullContentTypeSelector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.exam.Subject

internal class ItemContentTypeSelector(
    private val items: List<Subject>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return NullContentTypeSelector(items[index])
    }
}
