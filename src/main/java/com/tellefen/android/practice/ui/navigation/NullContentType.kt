/*
 * Gives every subject a null content type, so all lazy rows share one type.
 */
package com.tellefen.android.practice.ui.navigation

import app.exam.Subject

object NullContentType : (Subject) -> Any? {
    override operator fun invoke(it: Subject) = null
}
