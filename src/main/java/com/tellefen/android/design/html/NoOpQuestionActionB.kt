/*
 * A second singleton question callback, also ignoring every question passed.
 */
package com.tellefen.android.design.html

import app.testanalysis.Question

object NoOpQuestionActionB : (Question) -> Unit {
    override fun invoke(question: Question) {
        // no-op
    }
}
