/*
 * Supplies each subject row's lazy list key from SubjectIdExtractor; keys must be unique in the
 * list.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import app.exam.Subject

class TopicKeyLambda(
    private val items: List<Subject>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return SubjectIdExtractor(items[index])
    }
}
