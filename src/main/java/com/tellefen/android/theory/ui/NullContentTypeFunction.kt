/*
 * Content-type selector that returns null for any subject.
 */
package com.tellefen.android.theory.ui

import app.exam.Subject

object NullContentTypeFunction : (Subject) -> Any? {
    override fun invoke(p1: Subject): Any? = null
}
