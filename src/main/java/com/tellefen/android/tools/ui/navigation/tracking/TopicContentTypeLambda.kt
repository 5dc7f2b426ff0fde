/*
 * Gives each subject row a null content type; an out-of-range index still throws.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import app.exam.Subject

class TopicContentTypeLambda(
    private val data: List<Subject>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return NullContentType(data[index])
    }
}
