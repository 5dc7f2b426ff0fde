package com.tellefen.android.theory.ui

import app.exam.Subject

class TheoryDescriptionLookup(
    private val subject: Subject
) : () -> String {

    override fun invoke(): String {
        // Prefers theory_description, then description, then an empty string, never null.
        return subject.keyValuePairs?.get("theory_description") ?: subject.description ?: ""
    }
}
