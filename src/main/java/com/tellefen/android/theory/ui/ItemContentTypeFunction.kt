/*
 * Gives each subject row in the lazy list a null content type, through NullContentTypeFunction.
 */
package com.tellefen.android.theory.ui

import app.exam.Subject

class ItemContentTypeFunction(
    private val items: List<Subject>
) : (Int) -> Any? {
    private val contentType = NullContentTypeFunction

    override fun invoke(index: Int) = contentType(items[index])
}
